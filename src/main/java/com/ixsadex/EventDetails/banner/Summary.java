/*
 * Shows the summary tab of an event: it reads the first stored event record from Realm and uses
 * the "tabPosition" argument to fill in the title, the HTML description, the venue, date, time and
 * rate rows, the attend button and a map. onCreateView calls initlaise first, because it sets
 * messageDB, responseBundle and the views. getSummaryDetails comes next and sets GEO_LAT,
 * GEO_LONG, LOCATION_ADDRESS and EVENT_ID. Later, onMapReady reads the coordinates and
 * onOTPRequested reads the event id. The attend button opens AttendCodeDialog with this fragment
 * as its listener, and onOTPSuccess hides the button. The fragment's lifecycle calls are passed on
 * to the MapView.
 */
package com.ixsadex.EventDetails.banner;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.EventDetails.eventDetails.TabDatum;
import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.sharedPreferences.PrefManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class Summary extends Fragment implements View.OnClickListener, OnMapReadyCallback, AttendCodeDialog.OnAttendOTPSuccessListener {

    private TextView icon_currency, icon_time, icon_date, icon_rate,
            event_title, event_content, icon_location;
    private LinearLayout locationLayout, dateLayout, timeLayout, rateLayout, mapLayout;
    /**
     * These are filled as text by getSummaryDetails. The coordinates come from concatenating with
     * "", so a null value becomes the text "null".
     */
    String GEO_LAT, GEO_LONG, LOCATION_ADDRESS, EVENT_ID;
    private Button attendBtn;
    PrefManager prefManager;

    String location_url = "";
    String fb_url = "";
    String phone_no = "";
    String email_id = "";
    String ticket_url = "";
    private static final int PERMISSION_REQUEST_CODE_CONTACT = 1;


    private Realm realm;
    private RealmController realmController;
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;
    private ArrayList<TabDatum> tabList;
    Bundle responseBundle;

    /**
     * Must run before getSummaryDetails and before the map callback, since both read the record,
     * the arguments and the views bound here.
     */
    public void initlaise(View view) {
        responseBundle = getArguments();
        tabList = new ArrayList<>();

        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());
        messageResults = realmController.getAllEventDetails();
        // Assumes at least one stored event. Every screen value below comes from this first
        // record.
        messageDB = messageResults.get(0);
        prefManager = new PrefManager(getActivity());

        locationLayout = view.findViewById(R.id.summary_location_layout);
        dateLayout = view.findViewById(R.id.summary_date_layout);
        timeLayout = view.findViewById(R.id.summary_time_layout);
        rateLayout = view.findViewById(R.id.summary_rate_layout);
        mapLayout = view.findViewById(R.id.summary_map_layout);

        attendBtn = view.findViewById(R.id.summary_attendBtn);
        attendBtn.setOnClickListener(this);

        icon_date = view.findViewById(R.id.summary_icon_date);
        icon_time = view.findViewById(R.id.summary_icon_time);
        icon_rate = view.findViewById(R.id.summary_icon_rate);
        icon_location = view.findViewById(R.id.summary_icon_location);

        icon_location.setSelected(true);
        icon_currency = view.findViewById(R.id.summary_icon_currency);

        event_title = view.findViewById(R.id.summary_title);
        event_content = view.findViewById(R.id.summary_content);
        // Lets links inside the HTML description be tapped.
        event_content.setMovementMethod(LinkMovementMethod.getInstance());

        mapView = view.findViewById(R.id.summary_mapView);

    }

    /**
     * Assigned only when the map callback fires, so it stays null until then.
     */
    private GoogleMap googleMap;
    private MapView mapView;

    /*
     * this is the constructor of Summary fragment
     * */
    public Summary() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        initlaise(view);
        getSummaryDetails();


        // MapView needs its onCreate before the map is requested. getMapAsync later calls
        // onMapReady on this fragment.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        event_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewDialog reviewDialog = new ReviewDialog();
                reviewDialog.setCancelable(true);
                // Each tap on the title opens a new, cancelable ReviewDialog under the tag "f".
                reviewDialog.show(getActivity().getSupportFragmentManager(), "f");
            }
        });
        return view;
    }

    /*
     * this method fills the summary views from the stored event details,
     * using the tab position passed in the arguments
     * */
    public void getSummaryDetails() {

        // receives the number associated as per each tab in main activity
        int tabPositon = responseBundle.getInt("tabPosition");
        // Turns the id into text so it can go into the dialog's argument bundle.
        EVENT_ID = "" + messageDB.getEventId();
        // The button shows only when both values match. For example, isattend "0" with
        // preNetworking "1" shows it, while isattend "1" hides it whatever preNetworking holds.
        if (messageDB.getIsattend().equals("0")) {
            if (messageDB.getPreNetworking().equals("1")) {
                attendBtn.setVisibility(View.VISIBLE);
            } else {
                attendBtn.setVisibility(View.GONE);
            }
        } else {
            attendBtn.setVisibility(View.GONE);
        }
        GEO_LAT = messageDB.getGeoLatitude() + "";
        GEO_LONG = messageDB.getGeoLongitude() + "";
        LOCATION_ADDRESS = messageDB.getLocation() + "";

        // the rate is shown only for ticketed events that are not live
        if (!messageDB.getIslive().equals("true") && messageDB.getChkdinTicket().equals("1")) {
            // For example, islive "false", chkdinTicket "1" and currency "EUR" show the minimum
            // amount with the USD label, since every currency other than "INR" falls to USD.
            rateLayout.setVisibility(View.VISIBLE);
            icon_rate.setText(messageDB.getEventMinAmount() + "");

            if (messageDB.getCurrency().equals("INR")) {
                icon_currency.setText(R.string.INR);
            } else {
                icon_currency.setText(R.string.USD);
            }
        } else {
            rateLayout.setVisibility(View.GONE);
        }

        // These checks compare text, so only empty strings hide the map section. onMapReady
        // applies the same test before parsing, and also skips "null" (a missing value).
        if (GEO_LAT.equals("") || GEO_LONG.equals("")) {
            mapLayout.setVisibility(View.GONE);
        }

        // Each of the venue, date and time rows is hidden when its source text is exactly empty.
        if (messageDB.getVenueName().equals("")) {
            locationLayout.setVisibility(View.GONE);
        }

        if (messageDB.getEventStarts().equals("")) {
            dateLayout.setVisibility(View.GONE);
        }

        if (messageDB.getStartTime().equals("")) {
            timeLayout.setVisibility(View.GONE);
        }

        event_title.setText(messageDB.getTitle().trim() + "");

        // Renders the "about" HTML of the first data entry of the selected tab. The tab list must
        // have an entry at that index.
        event_content.setText(Html.fromHtml(messageDB.getTabData().get(tabPositon).getData().get(0).getAbout().trim() + ""));

        icon_location.setText(messageDB.getVenueName().trim() + "");
        icon_date.setText(messageDB.getEventStarts().trim() + "");
        icon_time.setText(messageDB.getStartTime().trim() + "");

        // Appends the raw location text to the maps place address without encoding it.
        location_url = "https://www.google.com/maps/place/" + messageDB.getLocation();
    }


    @Override
    public void onClick(View view) {
        // Only the attend button is routed here; any other view id does nothing.
        switch (view.getId()) {
            case R.id.summary_attendBtn:
                onOTPRequested();
                break;

            default:
                break;
        }
    }


    /*
     * Implementing map
     * */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Only the my-location call needs a location permission. Without either one it is
        // skipped; the marker and the camera move need none and run either way.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(false);
        }
        // The my-location button is turned off whether or not permission was granted.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Any coordinate text other than empty or "null" is parsed as a double. For example,
        // "12.97" and "77.59" place the marker at 12.97, 77.59.
        if (!GEO_LAT.equals("") && !GEO_LONG.equals("") && !GEO_LAT.equals("null") && !GEO_LONG.equals("null")) {
            double lat = Double.parseDouble(GEO_LAT);
            double lng = Double.parseDouble(GEO_LONG);

            // For dropping a marker at a point on the Map
            LatLng latLng = new LatLng(lat, lng);
            googleMap.addMarker(new MarkerOptions().position(latLng).title(messageDB.getVenueName()).snippet(LOCATION_ADDRESS));

            // For zooming automatically to the location of the marker
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void onResume() {
        // The MapView must get the same resume, pause, destroy and low-memory events as the
        // fragment, or the map will not draw or release its resources.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onAutoAddedAttendee() {

    }

    @Override
    public void onOTPSuccess() {
        // Runs when the dialog reports a successful code. Hiding the button keeps a new attend
        // request from being started on this screen.
        Toast.makeText(getContext(), "You are now an Attendee", Toast.LENGTH_LONG).show();
        attendBtn.setVisibility(View.GONE);
    }

    @Override
    public void onOTPRequested() {
        Bundle bundle = new Bundle();
        // The dialog reads the event id from its arguments under "eventId".
        bundle.putString("eventId", EVENT_ID);
        // Passing this fragment lets the dialog call back onOTPSuccess.
        AttendCodeDialog eventOTPDialog = new AttendCodeDialog(this);
        eventOTPDialog.setCancelable(true);
        eventOTPDialog.setArguments(bundle);
        eventOTPDialog.show(getActivity().getSupportFragmentManager(), "f");
    }
}

/*
 * Shows an event venue: it reads the stored event from Realm, fills a title and an HTML address,
 * and puts a marker on a MapView at the stored coordinates. onCreateView runs initialise, forwards
 * onCreate to the MapView, fills the GEO_* and LOCATION_* strings through getLocationDetails, and
 * only then asks for the map, so onMapReady finds them set. onMapReady parses the coordinates,
 * drops a marker there and animates the camera to it. The lifecycle overrides pass each callback
 * on to the MapView, which the Maps SDK needs in order to run.
 */
package com.ixsadex.EventDetails.banner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.DatumDB;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.homepageFragments.homePage.homeDB.TabDatumDB;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Serves as its own map-ready callback through getMapAsync(this); it also has a marker-click
 * handler.
 */
public class LocationEvent extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    private GoogleMap googleMap;
    private MapView mapView;
    private TextView locAddress, locTitle;

    private Bundle responseBundle;
    private Realm realm;
    private RealmController realmController;
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;
    public LocationEvent() {
        // Required empty public constructor
    }

    /**
     * Must run before getLocationDetails, which reads messageDB, responseBundle and both text
     * views set here.
     */
    private void initialise(View v) {

        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());
        messageResults = realmController.getAllEventDetails();
        // Takes the first stored event entry, so at least one must be in Realm when the fragment
        // is created.
        messageDB = messageResults.get(0);

        mapView = v.findViewById(R.id.location_mapView);
        // The arguments must carry "tabPosition"; Bundle.getInt gives 0 when the key is missing,
        // which picks the first tab.
        responseBundle = getArguments();

        locAddress = v.findViewById(R.id.location_adresss);
        // Lets links inside the HTML address respond to taps once the address is set through
        // Html.fromHtml.
        locAddress.setMovementMethod(LinkMovementMethod.getInstance());

        locTitle = v.findViewById(R.id.location_title);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location, container, false);

        initialise(v);

        // The MapView gets onCreate with the saved state before getMapAsync, as the Maps SDK
        // requires.
        mapView.onCreate(savedInstanceState);

        // Runs before getMapAsync so that GEO_LAT and GEO_LONG already hold text when onMapReady
        // reads them.
        getLocationDetails();

        mapView.getMapAsync(this);

        return v;
    }

    /**
     * Filled by getLocationDetails from the first datum of the chosen tab; each holds the text
     * "null" when the stored value is null.
     */
    String GEO_LAT, GEO_LONG, LOCATION_ADDRESS, LOCATION_TITLE;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // An entry without coordinates reads "null" (see getLocationDetails): there is no point to
        // mark, so the map stays as it is.
        if (GEO_LAT.equals("null") || GEO_LONG.equals("null")) {
            return;
        }

        // Only the my-location calls need a location permission. Without either one they are
        // skipped; the marker and the camera move need none and run either way.
        boolean locationPermitted = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (locationPermitted) {
            this.googleMap.setMyLocationEnabled(true);
        }

        // For dropping a marker at a point on the Map
        LatLng venue = new LatLng(Double.parseDouble(GEO_LAT), Double.parseDouble(GEO_LONG));

        // The snippet is the address with its HTML removed and trimmed; for example "<b>Hall A</b>
        // " becomes "Hall A".
        this.googleMap.addMarker(new MarkerOptions().position(venue).title(LOCATION_TITLE).snippet(Html.fromHtml(LOCATION_ADDRESS).toString().trim()));

        // Uses the same permission result as above, so setMyLocationEnabled is only called while a
        // location permission is held.
        if (locationPermitted) {
            this.googleMap.setMyLocationEnabled(false);
        }

        // Hides the my-location button and shows the map toolbar, whose buttons open the point in
        // the Google Maps app.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(true);


        // For zooming automatically to the location of the marker
        CameraPosition cameraPosition = new CameraPosition.Builder().target(venue).zoom(12).build();
        
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void getLocationDetails() {
        // An index into the event's tab list; the first datum of that tab supplies all four
        // values.
        int position = responseBundle.getInt("tabPosition");
        // Appending "" turns a null into the text "null". onMapReady leaves the map unmarked for
        // "null" coordinates and parses the others with Double.parseDouble, so those must hold
        // numeric text.
        GEO_LAT = messageDB.getTabData().get(position).getData().get(0).getGeoLatitude() + "";
        GEO_LONG = messageDB.getTabData().get(position).getData().get(0).getGeoLongitude() + "";
        LOCATION_ADDRESS = messageDB.getTabData().get(position).getData().get(0).getLocation() + "";
        LOCATION_TITLE = messageDB.getTabData().get(position).getData().get(0).getVenueName() + "";

        // The address is shown as HTML so its links stay clickable; the title is shown as plain
        // text.
        locAddress.setText(Html.fromHtml(LOCATION_ADDRESS));
        locTitle.setText(LOCATION_TITLE);
    }

    @Override
    public void onResume() {
        // The MapView receives onResume, onPause, onDestroy and onLowMemory from the fragment;
        // without them it does not render or release resources properly.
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
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker handling: the camera centres on the
        // marker and its info window opens.
        return false;
    }
}

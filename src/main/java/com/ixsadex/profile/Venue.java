/*
 * Shows the event venue's name, address and a map marker, all taken from the first cached event
 * record in the local Realm store. onCreate binds the views, passes its saved state to the
 * MapView, copies the venue tab's values into fields with getLocationDetails, and only then asks
 * for the map. That order means onMapReady reads fields that are already set. Each lifecycle
 * method forwards to the MapView, which the Maps library needs so the map can load, pause, resume
 * and free its resources.
 */
package com.ixsadex.profile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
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

public class Venue extends AppCompatActivity implements View.OnClickListener,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener
{
    private TextView venueTitle, venueAddress;
    private MapView venueMap;
    private LinearLayout backButton;
    private GoogleMap googleMap;
    /**
     * These are set only by getLocationDetails from the tab with id "10", and onMapReady reads
     * them. Null coordinates mean no marker is drawn.
     */
    private String locTitle,locAddress, geoLat, geoLong;
    private RealmController realmController;
    private Realm realm;
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;


    private void initializeViews()
    {
        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(this);
        // Only the first cached event record is read.
        messageResults = realmController.getAllEventDetails();
        // Before any event record is cached, messageDB stays null and no venue is shown.
        if (messageResults.size() > 0)
        {
            messageDB = messageResults.get(0);
        }

        venueTitle = (TextView) findViewById(R.id.venue_location_title);
        venueAddress = (TextView) findViewById(R.id.venue_location_address);
        venueMap = (MapView) findViewById(R.id.venue_location_mapView);

        backButton = (LinearLayout) findViewById(R.id.venue_back_btn);
        backButton.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue);
        initializeViews();
        // The MapView needs its onCreate call, with the activity's saved state, before the map is
        // requested.
        venueMap.onCreate(savedInstanceState);
        getLocationDetails();
        // The venue fields are filled by the line above before the map is requested, so the
        // callback can use them.
        venueMap.getMapAsync(this);
    }

    public void getLocationDetails()
    {
        for (int i = 0; messageDB != null && i < messageDB.getTabData().size(); i++)
        {
            // If several tabs match, the last one's values win. If none match, the four fields
            // stay null and the texts stay empty.
            if (messageDB.getTabData().get(i).getTabId().equals("10"))
            {
                // The coordinates stay null when absent, and onMapReady parses them back to
                // doubles. Concatenating with "" turns the address and title into their string form.
                geoLat  = messageDB.getTabData().get(i).getData().get(0).getGeoLatitude();
                geoLong = messageDB.getTabData().get(i).getData().get(0).getGeoLongitude();
                locAddress = ""+messageDB.getTabData().get(i).getData().get(0).getLocation();
                locTitle = ""+messageDB.getTabData().get(i).getData().get(0).getVenueName();

                Log.e("Lat", ""+geoLat);
                Log.e("Long", ""+geoLong);
            }
        }

        // locAddress is non-null only when a tab matched, so otherwise both texts stay empty. The
        // address is rendered from HTML, while the title is set as plain text.
        if (locAddress != null)
        {
            venueAddress.setText(Html.fromHtml(locAddress));
            venueTitle.setText(locTitle);
        }

    }

    @Override
    public void onClick(View view)
    {
        if(view == backButton)
        {
            finish();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Without coordinates there is nothing to mark.
        if (geoLat == null || geoLong == null)
        {
            return;
        }
        // Either location permission is needed only for the my-location calls; the venue marker
        // and the camera move need none.
        boolean locationPermitted = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (locationPermitted)
        {
            this.googleMap.setMyLocationEnabled(true);
        }
        // Coordinates are stored as strings, so "12.5" becomes 12.5. A string that is not a number
        // makes parseDouble throw NumberFormatException.
        LatLng latLng = new LatLng(Double.parseDouble(geoLat), Double.parseDouble(geoLong));

        this.googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(locTitle)
                .snippet(Html.fromHtml(locAddress).toString().trim()));
        if (locationPermitted)
        {
            this.googleMap.setMyLocationEnabled(false);
        }
        // The my-location button is hidden, while the map toolbar stays available for the selected
        // marker.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(true);

        // The camera animates to the marker at zoom level 12 instead of jumping there.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
        this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        // Returning false keeps the map's default marker handling, such as opening the info
        // window.
        return false;
    }

    @Override
    public void onResume()
    {
        venueMap.onResume();
        super.onResume();
    }

    @Override
    public void onPause()
    {
        venueMap.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // Destroying the MapView here releases its resources together with the activity.
        venueMap.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        // Passes low-memory notices on so the map can drop what it has cached.
        venueMap.onLowMemory();
        super.onLowMemory();
    }

}

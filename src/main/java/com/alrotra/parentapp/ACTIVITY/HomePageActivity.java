/*
 * Shows a live map of the location points returned for the student chosen on the dashboard.
 * onCreate reads the request that the dashboard stored under "jsonarray", sends it at once and
 * then every 10 seconds through m_Runnable, and requests the map asynchronously. Each successful
 * reply replaces locationArrayList with the returned points, and setServerData draws them: a
 * marker per point and a blue segment from the previous point. oldlat and oldlong carry the last
 * point across polls so the path continues. onMapReady centres the camera on the phone's position
 * when GPSTracker can give one, then draws any points already loaded.
 */
package com.alrotra.parentapp.ACTIVITY;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.alrotra.parentapp.HELPER.LocationRspModel;
import com.alrotra.parentapp.R;
import com.alrotra.parentapp.UTIL.ApiClient;
import com.alrotra.parentapp.UTIL.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the map, the polling handler and the point list; the list is written by network callbacks
 * and read by setServerData.
 */
public class HomePageActivity extends FragmentActivity implements OnMapReadyCallback {
    ProgressDialog progress;
    View parentLayout;
    SharedPreferences sharedPreferences;
    private GoogleMap mMap;
    /**
     * Boxed coordinates of the point being drawn; the initializer below sets both to 0.0, so they
     * are not null before the first point.
     */
    private Double org_Latitude, org_Longitude;
    private String locationaddress1 = "";
    private String RouteNo = "";
    String Student = "";
    ImageView action_refresh;
    /**
     * Points from the latest reply, each a map with the keys "latitute", "longitute" and
     * "locationaddress1", spelled exactly as setServerData reads them; all values are strings.
     */
    ArrayList<HashMap<String, String>> locationArrayList = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> map;
    /**
     * Phone position from GPSTracker; as double fields they stay 0.0 until a location is read.
     */
    double latitude, longitude;
    GPSTracker gps;

    {
        org_Latitude = 0.0;
        org_Longitude = org_Latitude;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        parentLayout = findViewById(android.R.id.content);
        progress = new ProgressDialog(HomePageActivity.this);
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        // Reads the request the dashboard saved under "jsonarray"; the intent extra of the same
        // name is not read here, and an empty string is sent if the entry is missing.
        sharedPreferences = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
        Student = sharedPreferences.getString("jsonarray", "");
        // The first repeat is scheduled 10000 ms out while the call below fetches right away, so
        // requests go out at about 0 s, 10 s, 20 s and so on.
        handler = new Handler();
        handler.postDelayed(m_Runnable, 10000);
        getdataUsingDriver(Student);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // If GPSTracker cannot give a location, latitude and longitude keep their values, 0.0 at
        // first, and the camera opens on that spot at zoom 18.
        mMap = googleMap;
        try {
            gps = new GPSTracker(HomePageActivity.this);
            if (gps.canGetLocation()) {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                try {
                    // An IOException from the lookup is printed and the camera move still runs.
                    geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 18));
            // Draws any points fetched before the map was ready.
            setServerData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws every point in the list in order. For points A then B with oldlat and oldlong empty: A
     * sets them to A and draws a zero-length segment from A to A; B draws A to B and leaves them
     * at B, so the next poll's first segment starts from B.
     */
    private void setServerData() {
        try {
            for (int i = 0; i < locationArrayList.size(); i++) {

                // Coordinates are parsed from strings; a null or non-numeric value throws, the
                // catch below prints it, and the remaining points are skipped.
                org_Latitude = Double.parseDouble(locationArrayList.get(i).get("latitute"));
                org_Longitude = Double.parseDouble(locationArrayList.get(i).get("longitute"));
                locationaddress1 = locationArrayList.get(i).get("locationaddress1").toString();
                LatLng position = new LatLng(org_Latitude, org_Longitude);
                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(org_Latitude, org_Longitude)).title(locationaddress1);
                // The camera jumps to the point and starts zooming to 9, then createPathOnMap
                // starts a new animation to zoom 20 on the same point, which replaces the first.
                mMap.moveCamera(CameraUpdateFactory.newLatLng(position));
                mMap.animateCamera(CameraUpdateFactory.zoomTo(9));
                // Nothing in this class clears the map, so markers and segments from earlier polls
                // stay on it.
                mMap.addMarker(markerOptions);
                // Empty old coordinates mean no point has been drawn yet, so the first segment
                // starts and ends on this point.
                if (oldlat.equalsIgnoreCase("") && oldlong.equalsIgnoreCase("")) {
                    oldlat = String.valueOf(org_Latitude);
                    oldlong = String.valueOf(org_Longitude);
                }
                createPathOnMap(oldlat, oldlong, org_Latitude, org_Longitude, locationaddress1, RouteNo, mMap);
                oldlat = String.valueOf(org_Latitude);
                oldlong = String.valueOf(org_Longitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a titled marker at the end point, draws a 2-pixel blue line from the start to it, opens
     * that marker's info window and animates the camera there at zoom 20. The start arrives as
     * strings and is parsed, so it must be numeric.
     */
    public void createPathOnMap(String startLat, String startLong, Double endLatitude, Double endLongitude, String address, String routeNo, GoogleMap mapObject) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(endLatitude, endLongitude))
                .zoom(20)
                .build();
        // adding marker to the map
        LatLng marker = new LatLng(endLatitude, endLongitude);
        Marker MarkerPin = mapObject.addMarker(new MarkerOptions()
                .position(marker)
                .title(address));
        double startLatitude = Double.parseDouble(startLat);
        double startLongitude = Double.parseDouble(startLong);
        // start point
        LatLng startArea = new LatLng(startLatitude, startLongitude);
        //end point
        LatLng EndArea = new LatLng(endLatitude, endLongitude);
        PolylineOptions generatePath = new PolylineOptions()
                .add(startArea)
                .add(EndArea)
                .color(Color.BLUE)
                .width(2);
        mapObject.addPolyline(generatePath);
        // The map shows one info window at a time, so only the newest marker's title stays open.
        MarkerPin.showInfoWindow();
        mapObject.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    Handler handler = new Handler();
    /**
     * Last drawn point as text; empty until the first point is drawn, then kept across polls.
     */
    String oldlat = "";
    String oldlong = "";
    // Polls the location every 10 seconds
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick fetches again and reschedules itself, so polling repeats every 10 seconds
            // until onDestroy removes it.
            getdataUsingDriver(Student);
            handler.postDelayed(m_Runnable, 10000);
        }
    };

    /**
     * Sends the stored request and, on a successful reply, rebuilds the point list and draws it.
     * The list is cleared before the call is queued, so it stays empty until the reply arrives.
     */
    private void getdataUsingDriver(String jsonarray) {
        try {
            locationArrayList.clear();
            System.out.println("locationsenddata==" + jsonarray);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<LocationRspModel> call = apiService.getlocation(jsonarray);
            call.enqueue(new Callback<LocationRspModel>() {
                @Override
                public void onResponse(Call<LocationRspModel> call, Response<LocationRspModel> response) {
                    System.out.println("send Data====11" + response.toString());
                    if (response.isSuccessful()) {
                        progress.dismiss();
                        LocationRspModel locationRspModel = response.body();
                        if (locationRspModel.getStatus().equalsIgnoreCase("Success")) {
                            try {
                                // An empty data list leaves the list cleared and shows a toast;
                                // nothing new is drawn.
                                if (!locationRspModel.getData().isEmpty()) {
                                    for (int i = 0; i < locationRspModel.getData().size(); i++) {
                                        map = new HashMap<>();
                                        map.put("latitute", locationRspModel.getData().get(i).getLatitude());
                                        map.put("longitute", locationRspModel.getData().get(i).getLongitude());
                                        map.put("locationaddress1", locationRspModel.getData().get(i).getAddress());
                                        locationArrayList.add(map);
                                    }
                                      if (locationArrayList.size() > 0) {
                                        setServerData();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "No location data is available", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A reply whose status is not Success shows the server's own message.
                            Snackbar snackbar = Snackbar.make(parentLayout, locationRspModel.getMessage(), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    } else {
                        progress.dismiss();
                        Snackbar snackbar = Snackbar.make(parentLayout, "An error occurred. Please try again later.", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<LocationRspModel> call, Throwable t) {
                    // Network errors and failures while reading the reply land here and show the
                    // throwable's text.
                    progress.dismiss();
                    System.out.println(t.toString() + "==erroris");
                    Snackbar snackbar = Snackbar.make(parentLayout, t.toString(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            });
        } catch (Exception e) {
            Snackbar snackbar = Snackbar.make(parentLayout, e.toString(), Snackbar.LENGTH_SHORT);
            snackbar.show();
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list with four fixed points in the key format setServerData reads; it does not
     * draw them itself.
     */
    public void addLocation_Method() {
        locationArrayList.clear();
        map = new HashMap<>();
        map.put("latitute", "28.5734429");
        map.put("longitute", "76.9750545");
        map.put("locationaddress1", "Dwarka");
        locationArrayList.add(map);

        map = new HashMap<>();
        map.put("latitute", "28.560917");
        map.put("longitute", "77.2748794");
        map.put("locationaddress1", "Okhla");
        locationArrayList.add(map);

        map = new HashMap<>();
        map.put("latitute", "28.6562861");
        map.put("longitute", "77.2299184");
        map.put("locationaddress1", "Old Delhi Railway Station");
        locationArrayList.add(map);

        map = new HashMap<>();
        map.put("latitute", "28.5893243");
        map.put("longitute", "77.2514961");
        map.put("locationaddress1", "Nizamuddin Railway Station");
        locationArrayList.add(map);

    }

    @Override
    protected void onDestroy() {
        // Polling ends with the screen, so no request outlives it.
        handler.removeCallbacks(m_Runnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens NavigationActivity and finishes this screen, which leads to onDestroy and
        // stops polling.
        Intent intent = new Intent(this, NavigationActivity.class);
        startActivity(intent);
        finish();
    }
}

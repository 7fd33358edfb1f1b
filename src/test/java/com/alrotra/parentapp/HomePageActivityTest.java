/*
 * Robolectric tests of the bus map screen, opened from a dashboard row's locate icon. Setup grants
 * fine location and sets a GPS fix at 28.5, 77.1 so that GPSTracker finds one. The tests read the
 * map through getMapAsync and check its markers, polylines and camera after each reply. They also
 * check the ten-second repeat of the location request, its end once the screen is destroyed, and
 * the sample route.
 */
package com.alrotra.parentapp;

import static com.alrotra.parentapp.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alrotra.parentapp.ACTIVITY.HomePageActivity;
import com.alrotra.parentapp.ACTIVITY.NavigationActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    SharedPreferences preferences;
    GoogleMap map;
    ActivityController<HomePageActivity> controller;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        preferences = Backend.loggedIn();
        // The device's own position, used when the bus has no points.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.5);
        here.setLongitude(77.1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Opens the map from the dashboard row of the child, as the parent does. */
    HomePageActivity openMap(int row) throws Exception {
        // The assert checks that the locate tap starts HomePageActivity.
        Intent intent = Backend.fromDashboardRow(row, R.id.img_locatestudent);
        assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        HomePageActivity home = controller.get();
        ((SupportMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        // Idling delivers the getMapAsync callback, which captures the map for the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Coordinates are compared to within 1e-9 degrees.
     */
    static void assertAt(LatLng point, double latitude, double longitude) {
        assertEquals(latitude, point.latitude, 1e-9);
        assertEquals(longitude, point.longitude, 1e-9);
    }

    @Test
    public void showsTheBusAndFollowsIt() throws Exception {
        HomePageActivity home = openMap(0);
        // The screen stores its request as a JSON array in the "jsonarray" preference; its first
        // entry names student 101 and the getconductorlocation call.
        JSONObject request = new JSONArray(preferences.getString("jsonarray", "")).getJSONObject(0);
        assertEquals("101", request.getString("studentid"));
        assertEquals("getconductorlocation", request.getString("apiname"));

        waitFor(() -> map.polylines.size() == 3);
        assertEquals(6, map.markers.size());
        for (Marker marker : map.markers.subList(4, 6)) {
            assertEquals("Okhla", marker.getTitle());
        }
        PolylineOptions line = map.polylines.get(1);
        assertAt(line.getPoints().get(0), 28.5734429, 76.9750545);
        assertAt(line.getPoints().get(1), 28.5893243, 77.2514961);
        assertAt(map.getCameraPosition().target, 28.560917, 77.2748794);
        assertEquals(20, map.getCameraPosition().zoom, 0);

        // Ten seconds on, it asks again and goes on from the last point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The next reply adds three more lines, and the first new one starts at the earlier camera
        // target.
        waitFor(() -> map.polylines.size() == 6);
        assertAt(map.polylines.get(3).getPoints().get(0), 28.560917, 77.2748794);
        assertAt(map.polylines.get(3).getPoints().get(1), 28.5734429, 76.9750545);

        // Back finishes the map and starts the dashboard.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(NavigationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Once the screen is gone, it asks no more.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // settle lets any late reply land before the lines are counted again.
        Backend.settle();
        assertEquals(6, map.polylines.size());
    }

    @Test
    public void withoutBusPointsTheMapStaysOnTheDevice() throws Exception {
        // The second child has no bus points: a toast, no markers, and the camera on the device's
        // fix at zoom 18.
        openMap(1);
        waitFor(() -> "No location data is available".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(map.markers.isEmpty());
        assertAt(map.getCameraPosition().target, 28.5, 77.1);
        assertEquals(18, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void drawsTheSamplePoints() throws Exception {
        // Waits for the reply's toast so that it is handled before the sample points are added.
        // onMapReady then draws the eight samples, from Dwarka to Nizamuddin Railway Station, and
        // centres on 28.5893243, 77.2514961.
        HomePageActivity home = openMap(1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        home.addLocation_Method();
        home.onMapReady(map);
        assertEquals(8, map.markers.size());
        assertEquals("Dwarka", map.markers.get(0).getTitle());
        assertEquals("Nizamuddin Railway Station", map.markers.get(7).getTitle());
        assertAt(map.getCameraPosition().target, 28.5893243, 77.2514961);
    }
}

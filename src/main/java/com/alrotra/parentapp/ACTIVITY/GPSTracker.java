/*
 * Reads the device's last known location once, in the constructor: the GPS provider first, then
 * the network provider if GPS has no fix, and only when fine location permission is granted.
 */
package com.alrotra.parentapp.ACTIVITY;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

/**
 * The device's last known location, from the GPS or else the network provider. Without the
 * location permission there is none.
 */
public class GPSTracker {

    /**
     * Null when the permission is missing or neither provider has a fix; canGetLocation reports
     * that case.
     */
    Location location;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Precondition for both getters: canGetLocation returned true, since they read the fix
     * directly.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}

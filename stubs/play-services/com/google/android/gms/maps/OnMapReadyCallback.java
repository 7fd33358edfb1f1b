/*
 * Stand-in for Google Maps (Google Play services), which no machine here has: a plain map that
 * keeps what it is given. Only the members the app calls.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

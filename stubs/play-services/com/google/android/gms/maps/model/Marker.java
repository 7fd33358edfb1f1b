/*
 * Stand-in for Google Maps (Google Play services), which no machine here has: a plain map that
 * keeps what it is given. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    /** Nothing is drawn here, so there is no window to open. */
    public void showInfoWindow() {
    }
}

/*
 * Stand-in for Google Maps (Google Play services), which no machine here has: a plain map that
 * keeps what it is given. Only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** A new target, a new zoom, or both; a null part keeps the camera's own. */
public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return new CameraPosition(target != null ? target : camera.target, zoom != null ? zoom : camera.zoom);
    }
}

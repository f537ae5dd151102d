/*
 * Stand-in for the Maps SDK's GoogleMap, a map renderer that is not rebuilt here: it takes the
 * markers and camera moves the app gives it and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public void addMarker(MarkerOptions options) {
    }

    public void moveCamera(CameraUpdate update) {
    }
}

/*
 * Stand-in for the Maps SDK's GoogleMap, a map renderer that is not rebuilt here: it keeps the
 * markers put on it and the camera's target, and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
    }
}

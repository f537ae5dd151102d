/*
 * Stand-in for the Maps SDK's MarkerOptions: the marker builder the code chains; the stand-in map
 * draws no marker.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }
}

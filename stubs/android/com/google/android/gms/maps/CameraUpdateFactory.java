/*
 * Stand-in for the Maps SDK's CameraUpdateFactory: builds the camera move to a position.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate();
    }
}

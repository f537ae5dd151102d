/*
 * Stand-in for the Maps SDK's CameraUpdate: a camera move, which the stand-in map does not draw.
 */
package com.google.android.gms.maps;

public class CameraUpdate {
}

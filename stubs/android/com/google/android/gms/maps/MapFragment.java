/*
 * Stand-in for the Maps SDK's MapFragment, which no registry here serves: a plain fragment that
 * shows no map.
 */
package com.google.android.gms.maps;

public class MapFragment extends android.app.Fragment {
}

/*
 * Extends the Google Maps MapFragment; DestroyView builds a local MicroFragment.
 */
package mx.com.dorvetec.kidzone.fragment;

import com.google.android.gms.maps.MapFragment;

public class MapFragments extends MapFragment {
    public void DestroyView(){
        MicroFragment NomapFragment = new MicroFragment();
    }
}

package mx.com.dorvetec.kidzone.fragment;

import android.support.v4.app.Fragment;

/**
 * A tab of ContentProductsFragment, a screen that nothing opens; it has no view of its own.
 */
public class VouchersFragment extends Fragment {
}

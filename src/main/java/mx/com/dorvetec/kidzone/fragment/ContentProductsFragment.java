/*
 * Puts a bottom navigation bar loaded with the products menu on screen and swaps child fragments
 * into frame_layout_content as tabs are chosen. onCreateView wires the bar, shows EventsFragment,
 * then selects the gasoline tab, which runs onNavigationItemSelected and then showFragment.
 * showFragment maps a full class name to a new fragment, but reuses an added child of that class
 * when one exists, and tags each fragment with its class name. Each switch goes onto the back
 * stack without a name, and the home tab hands control to the hosting MainActivity.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mx.com.dorvetec.kidzone.MainActivity;
import mx.com.dorvetec.kidzone.R;

public class ContentProductsFragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    public ContentProductsFragment() {
        // Required empty public constructor
    }

    /**
     * Set in onCreateView and read by setBottomSelected.
     */
    private BottomNavigationView bottomNavigationView;
    //Metodo de sobre escritura se manda a llamar cuando creamos el Fragment
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflamos el layout para el fragment
        View view = inflater.inflate(R.layout.content_layout_provisional, container, false);
        bottomNavigationView = view.findViewById(R.id.bottomNavigationView);
        // The listener must be set before setBottomSelected below, because selecting an item by id
        // reaches this listener the same way a tap does.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Clearing first leaves only the products menu items, so the bar holds the ids that
        // onNavigationItemSelected handles.
        bottomNavigationView.getMenu().clear();
        bottomNavigationView.inflateMenu(R.menu.products_menu_bottom_navigation);
        showFragment("mx.com.dorvetec.kidzone.fragment.EventsFragment");
        // Because commit is asynchronous, the EventsFragment transaction may not be applied yet
        // when this selection calls showFragment for GasolineFragment. With getFragments still
        // empty, the size-zero branch then adds a new GasolineFragment.
        setBottomSelected(R.id.gasoline_bottom_item);
        Log.e("onCreateView",this.getClass().getName());
        return view;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.gasoline_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.GasolineFragment");
                break;
            case R.id.foods_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.FoodsFragment");
                break;
            case R.id.coupon_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.VouchersFragment");
                break;
            case R.id.purchases_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.PurchasesFragment");
                break;
            case R.id.home_bottom_item:
                // The cast needs the hosting activity to be MainActivity.
                MainActivity myActivity = (MainActivity)getActivity();
                myActivity.setHome();
                break;
        }
        // Returning true for every id, including ids no case matches, lets the bar mark the item
        // as selected.
        return true;
        //return true se interpreta como el evento no subio de nivel, por lo tanto el evento anterior se queda con su estado
    }

    public void showFragment(String nameClass) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // This list is read once, before this call makes any change, and the branches below test
        // its size.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        Fragment frag = null;
        boolean resultado = checkFragment(nameClass);
        Log.e("cantidad", String.valueOf(fragments.size()));
        switch (nameClass) {//evaluamos el caso de nameClass y asignamos el fragmento correspondiente
            case "mx.com.dorvetec.kidzone.fragment.EventsFragment":
                frag = new EventsFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.GasolineFragment":
                frag = new GasolineFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.PurchasesFragment":
                frag = new PurchasesFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.VouchersFragment":
                frag = new VouchersFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.FoodsFragment":
                frag = new FoodsFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentMainFragment":
                frag = null;
                break;
        }

        // Reuses an added child whose class name matches. For example, tapping the gasoline tab
        // again finds the added GasolineFragment and replaces with that same instance, so the new
        // one built above is not used.
        if(fragments.size()>0){
            for(Fragment fragmentTmp : fragments){
                if(fragmentTmp.getClass().getName().equals(nameClass) && fragmentTmp.isAdded()){
                    transaction.replace(R.id.frame_layout_content, fragmentTmp,fragmentTmp.getClass().getName());
                }
            }
        }

        if(fragments.size() == 0) {
            transaction.replace(R.id.frame_layout_content, frag, frag.getClass().getName());
        }

        // checkFragment does not check isAdded, so a matching child that is not added passes
        // neither this test nor the loop above.
        if(fragments.size()>0 && resultado!=true){
            transaction.replace(R.id.frame_layout_content, frag, frag.getClass().getName());
        }

        // With a null name, each switch becomes one back-press step.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public boolean checkFragment(String tag) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        int tamano = fragments.size();
        boolean resultado = false;

        if (tamano > 0) {
            // Scans every child without stopping at the first match, and an empty list gives
            // false.
            for(Fragment frag : fragments){
                if(frag.getClass().getName().equals(tag)){
                    resultado = true;
                }
            }

        }
        return resultado;
    }

    /**
     * Goes through the view set in this fragment's onCreateView. Calling it before that throws
     * NullPointerException.
     */
    public void setBottomSelected(int bottom) {
        // This acts like a tap, so it runs onNavigationItemSelected, which can call showFragment.
        bottomNavigationView.setSelectedItemId(bottom);
    }
}

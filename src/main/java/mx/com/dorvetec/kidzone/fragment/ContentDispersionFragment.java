/*
 * Shows a bottom bar loaded with the dispersion menu over a content frame and swaps child
 * fragments into it. opcion, set through setOpcion, picks the first screen in onCreateView. Later
 * taps go through onNavigationItemSelected to showFragment, where checkFragment's lookup and the
 * replace branches decide whether a child is reused or newly created. Home first reselects the
 * cash item and then calls setHome on MainActivity.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import mx.com.dorvetec.kidzone.constants.Constants;

public class ContentDispersionFragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Read only in onCreateView, so to choose the starting screen it must be set before the view
     * is created.
     */
    private String opcion;
    private BottomNavigationView bottomNavigationView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // content_layout_provisional must contain both bottomNavigationView and
        // frame_layout_content.
        view = inflater.inflate(R.layout.content_layout_provisional, container, false);

        bottomNavigationView=view.findViewById(R.id.bottomNavigationView);

        // inflateMenu adds to whatever items the bar already has, so clearing first leaves only
        // the dispersion items.
        bottomNavigationView.getMenu().clear();

        bottomNavigationView.inflateMenu(R.menu.dispersion_menu_bottom_navigation);




        // When opcion holds the BENE_CASH_FRAGMENT constant, the cash item starts selected; null
        // or any other value starts on my cards.
        if(opcion== Constants.BENE_CASH_FRAGMENT){
            showFragment(Constants.BENE_CASH_FRAGMENT);
            setBottomSelected(R.id.benecash_bottom_item);
        }else {
            showFragment(Constants.MY_CARDS_FRAGMENT);
            setBottomSelected(R.id.my_cards_bottom_item);
        }
        // Registered only now: setSelectedItemId behaves like a tap, so an earlier listener would
        // run showFragment a second time for the same screen.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        Log.e("onCreateView", getClass().getName());

        return view;

    }

    public void showFragment(String fragmento){

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        List<Fragment> fragmentList= getChildFragmentManager().getFragments();
        boolean isExiste= checkFragment(fragmento);

        Log.e("cantidad", "" + fragmentList.size());
        Fragment fragment = null;
        // Every key, including unknown ones, builds a MyCardsFragment, so fragment is never null
        // here and only the checkFragment lookup differs by key. For example, a cash tap looks for
        // a child named BeneCashFragment, finds none, and replaces the frame with a new
        // MyCardsFragment.
        switch (fragmento){
            case Constants.BENE_CASH_FRAGMENT:
                fragment = new MyCardsFragment();
                break;
            case Constants.MY_CARDS_FRAGMENT:
                fragment = new MyCardsFragment();
                break;
            default:
                fragment = new MyCardsFragment();
                break;
        }
        if (fragmentList.size()> 0) {
            for (Fragment fragment2 : fragmentList) {
                String name = fragment2.getClass().getName();
                // Reuses the added child whose class name equals the key; for MY_CARDS_FRAGMENT
                // that is the MyCardsFragment shown earlier, if it is still added.
                if (name.equals(fragmento) && fragment2.isAdded()) {
                    transaction.replace(R.id.frame_layout_content, fragment2, fragment2.getClass().getName());

                }

            }
        }

        if (fragmentList.size()==0) {
            transaction.replace(R.id.frame_layout_content, fragment, fragment.getClass().getName());
        }
        if ((fragmentList.size()>0) && (!isExiste)){
            transaction.replace(R.id.frame_layout_content, fragment, fragment.getClass().getName());
        }
        // Every call, including the one from onCreateView and the one triggered by home, adds an
        // entry to the child back stack.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public boolean checkFragment(String fragmento){
        boolean isExiste=false;
        List<Fragment> fragmentList= getChildFragmentManager().getFragments();
        if (fragmentList.size()> 0) {
            for (Fragment fragment2 : fragmentList) {
                String name = fragment2.getClass().getName();
                if (name.equals(fragmento)) {
                    isExiste= true;
                }
            }
        }
        return isExiste;
    }

    /**
     * This needs bottomNavigationView, so call it only after onCreateView has inflated it. Once the
     * listener is registered, it fires onNavigationItemSelected like a tap.
     */
    public void setBottomSelected(int id){
        bottomNavigationView.setSelectedItemId(id);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public String getOpcion() {
        return opcion;
    }

    public void setOpcion(String opcion) {
        this.opcion = opcion;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_bottom_item:
                // With the listener registered, this re-enters onNavigationItemSelected for the
                // cash item, so showFragment(BENE_CASH_FRAGMENT) runs before setHome().
                setBottomSelected(R.id.benecash_bottom_item);
                ((MainActivity)getActivity()).setHome();
                break;
            case R.id.benecash_bottom_item:
                showFragment(Constants.BENE_CASH_FRAGMENT);
                break;
            case R.id.my_cards_bottom_item:
                showFragment(Constants.MY_CARDS_FRAGMENT);
                break;
        }
        // Returning true keeps the tapped item shown as selected.
        return true;
    }
}

/*
 * Opens on the events screen within a bottom-bar layout and swaps child fragments into
 * frame_layout_content as bar items are tapped. The first screen comes from
 * showFragment(EVENTS_FRAGMENT) in onCreateView, while the discount item switches to the foods
 * screen, and no bar item leads back to events. To decide between reusing a child and building
 * one, showFragment relies on checkFragment's class-name lookup. Home defers to
 * MainActivity.setHome().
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
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import mx.com.dorvetec.kidzone.MainActivity;
import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.constants.Constants;

public class ContentEventosFragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    MainActivity main=new MainActivity();
    private ImageView homebutton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.menu_bajo, container, false);
        ((BottomNavigationView) view.findViewById(R.id.bottomNavigationView)).setOnNavigationItemSelectedListener(this);
        //Declaramos un nuevo fragmento presente en el menu
        showFragment(Constants.EVENTS_FRAGMENT);
        //Seleccionamos el botton de descuentos
        setBottomSelected(R.id.discount_bottom_item);
        Log.e("onCreateView", getClass().getName());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("onViewCreated", getClass().getName());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Items not listed fall through with no transaction but still return true.
        switch (item.getItemId()) {
            case R.id.medical_service_bottom_item:
                showFragment(Constants.MY_INSURANCES_FRAGMENT);
                break;
            case R.id.contact_bottom_item:
                showFragment(Constants.INSURANCES_FRAGMENT);
                break;
            case R.id.discount_bottom_item:
                // The discount item opens the foods screen here, not the events screen shown
                // first.
                showFragment(Constants.FOODS_FRAGMENT);
                break;
            case R.id.home_bottom_item:
                setBottomSelected(R.id.discount_bottom_item);
                ((MainActivity)getActivity()).setHome();
                break;
        }
        return true;
    }


    public void showFragment(String fragmento){

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        List<Fragment> fragmentList= getChildFragmentManager().getFragments();

        // Reflects only transactions already executed, so it is read once up front and shared by
        // the branches below.
        boolean existe=checkFragment(fragmento);

        Log.e("cantidad",fragmentList.size()+"");
        Fragment fragment = null;
        // Six keys build a fresh instance on every call, even when an existing child is reused
        // below, in which case the new one is simply dropped.
        switch (fragmento){
            case Constants.FOODS_FRAGMENT:
                fragment = new FoodsFragment();
                break;
            case Constants.DISCOUNTS_FRAGMENT:
                fragment = new DiscountsFragment();
                break;
            case Constants.MY_INSURANCES_FRAGMENT:
                fragment = new MyInsurancesFragment();
                break;
            case Constants.INSURANCES_FRAGMENT:
                fragment = new InsurancesFragment();
                break;
            case Constants.CONTENT_MAIN_FRAGMENT:
                fragment = new ContentMainFragment();
                break;
            case Constants.EVENTS_FRAGMENT:
                fragment = new EventsFragment();
                break;

        }

        if (fragmentList.size()> 0) {
            for (Fragment fragment2 : fragmentList) {
                String name = fragment2.getClass().getName();
                if (name.equals(fragmento) && fragment2.isAdded()) {

                    transaction.replace(R.id.frame_layout_content, fragment2, fragment2.getClass().getName());
                }

            }
        }

        // Trace: on first creation the list is empty, so a new EventsFragment goes in here. A
        // later medical-service tap sees one child but no MyInsurancesFragment, so it takes the
        // last branch.
        if (fragmentList.size()==0) {
            transaction.replace(R.id.frame_layout_content, fragment, fragment.getClass().getName());
        }

        if ((fragmentList.size()>0) && (!existe)){
            transaction.replace(R.id.frame_layout_content, fragment, fragment.getClass().getName());
        }


        // Every call leaves a back-stack entry, including the initial one from onCreateView.
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * Keeps scanning after a match, which does not change the result: true if any child's class
     * name equals the key.
     */
    public boolean checkFragment(String fragmento){
        List<Fragment> fragmentList= getChildFragmentManager().getFragments();
        boolean isExiste=false;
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

    public void toast(){
        // Shows this class's name in a short toast.
        Toast.makeText(getContext(), getClass().getName(), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {

    }

    public void setBottomSelected(int id){

    }
}

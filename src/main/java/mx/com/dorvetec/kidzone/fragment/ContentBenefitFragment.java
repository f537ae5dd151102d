/*
 * Hosts a bottom navigation bar over a content frame and swaps child fragments into that frame,
 * starting with the discounts screen. Taps reach onNavigationItemSelected, which maps each bar
 * item to a Constants key for showFragment, except home, which hands control back to MainActivity.
 * showFragment asks checkFragment whether a child with the key's class name is already in the
 * child manager. It reuses that child if it is added, otherwise builds a new one, and records
 * every switch on the back stack.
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

public class ContentBenefitFragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private ImageView homebutton;

    @Override
    //Inflamos el fragmento con el layout de menu bajo, ademas seleccionamos el layout correspondiente en el menu
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // menu_bajo has to hold both bottomNavigationView and frame_layout_content, because
        // showFragment replaces into a container inside this fragment's own view.
        View view = inflater.inflate(R.layout.menu_bajo, container, false);
        ((BottomNavigationView) view.findViewById(R.id.bottomNavigationView)).setOnNavigationItemSelectedListener(this);
        //Declaramos un nuevo fragmento presente en el menu
        showFragment(Constants.DISCOUNTS_FRAGMENT);
        //Seleccionamos el botton de descuentos
        setBottomSelected(R.id.discount_bottom_item);
        Log.e("onCreateView",getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("onViewCreated",getClass().getName());


    }

    @Override
    public void onClick(View v) {
    }

    public void setBottomSelected(int id){
    }


    @Override
    //Se declaran las opciones del menu con el fragmento correspondiente
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.medical_service_bottom_item:
                showFragment(Constants.MY_INSURANCES_FRAGMENT);
                break;
            case R.id.contact_bottom_item:
                showFragment(Constants.INSURANCES_FRAGMENT);
                break;
            case R.id.home_bottom_item:
                ((MainActivity)getActivity()).setHome();
                break;
            case R.id.discount_bottom_item:
                showFragment(Constants.DISCOUNTS_FRAGMENT);
                break;

        }
        // Returning true for every item lets the bar show the tapped item as selected.
        return true;
    }


    public void showFragment(String fragmento){

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        List<Fragment> fragmentList= getChildFragmentManager().getFragments();



        Fragment fragment = null;
        // Checked before the transaction changes anything, and true whether or not the matching
        // child is currently added.
        boolean isExiste= checkFragment(fragmento);

        // A key missing from these cases leaves fragment null, so it may only be passed when a
        // child of that name is already present, because otherwise the branches below call
        // fragment.getClass().
        switch (fragmento){
            case Constants.DISCOUNTS_FRAGMENT:
                fragment = new DiscountsFragment();
                ((DiscountsFragment)fragment).setContentBenefit(this);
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
            case Constants.CONTENT_BENEFIT_FRAGMENT:
                fragment = new ContentBenefitFragment();
                break;
            case Constants.CONTENT_MICRO_FRAGMENT:
                fragment = new MicrositioFragment();
                break;

        }

        // A matching added child is put back under its own class-name tag, and the new instance
        // goes unused. A match that is not added queues nothing here or below, so the commit then
        // holds only the back-stack entry.
        if (fragmentList.size()> 0) {
            for (Fragment fragment2 : fragmentList) {
                String name = fragment2.getClass().getName();

                if (name.equals(fragmento) && fragment2.isAdded()) {
                    transaction.replace(R.id.frame_layout_content, fragment2, fragment2.getClass().getName());
                }

            }
        }

        if (fragmentList.size()==0) {
            transaction.replace(R.id.frame_layout_content, fragment, fragment.getClass().getName());
        }

        if ((fragmentList.size()>0) && !isExiste){
            transaction.replace(R.id.frame_layout_content, fragment, fragment.getClass().getName());
        }

        // Each call adds one back-stack entry, even when the same screen is shown again, so
        // popping the child back stack steps back through each earlier switch.
        transaction.addToBackStack(null);
        transaction.commit();

    }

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
        Toast.makeText(getContext(), getClass().getName(), Toast.LENGTH_SHORT).show();
    }




}

/*
 * Hosts a bottom navigation bar and swaps child fragments into frame_layout_content through the
 * child fragment manager. onCreateView makes this class the bar's listener and opens MicroFragment
 * first. Each later tap reaches onNavigationItemSelected, which maps the tapped item to a fully
 * qualified class name and passes it to showFragment. showFragment asks checkFragment whether a
 * child of that class already exists and only replaces the content when none does. For the gallery
 * and coupon items, the static counters MicroFragment.gal and MicroFragment.promociones decide
 * which of two fragments is shown.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import mx.com.dorvetec.kidzone.R;

public class MicrositioFragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener{

    DiscountsFragment discountsFragment = new DiscountsFragment();
    MicroFragment microFragment = new MicroFragment();
    String prom = "1";
    private ImageView homebutton;

    private BottomNavigationView bottomNavigationView;

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.content_layout_provisional, container, false);
        inflater.inflate(R.layout.menu_bajo, container, false);
        bottomNavigationView = rootview.findViewById(R.id.bottomNavigationView);
        // Taps on the bar reach onNavigationItemSelected only through this listener.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // On a first creation the child list is still empty, so showFragment replaces the content
        // with a new MicroFragment without further checks.
        showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragment");
        setBottomSelected(R.id.discount_bottom_item);
        Log.e("onCreateView", this.getClass().getName());


        return rootview;
    }

    /**
     * Adds a marker near Sydney, Australia and moves the camera to it.
     */
    public void onMapReady(GoogleMap googleMap) {
        // The marker and the camera move share this LatLng, so newLatLng centers the camera on the
        // marker.
        LatLng sydney = new LatLng(-33.852, 151.211);
        googleMap.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("onViewCreated", this.getClass().getName());

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true below lets the bar mark the tapped item as selected; an id with no case
        // here leaves the current child in place.
        switch (item.getItemId()){
            case R.id.contact_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragmentRec");
                break;
            case R.id.medical_service_bottom_item:

                // gal and promociones are static fields of MicroFragment, so they hold whatever
                // was last stored there. A value of 0 picks the Alt fragment and a positive count
                // picks the regular one. A negative value matches neither branch and shows nothing
                // new.
                if(MicroFragment.gal == 0){
                    Log.e("Promos", "No hay");
                    showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragmentGalAlt");
                }else if(MicroFragment.gal > 0) {
                    Log.e("Promos", "Si hay");
                    showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragmentGal");
                }
                break;
            case R.id.discount_bottom_item:

                // Same rule as the gallery item: 0 shows MicroFragmentCupAlt and any count above 0
                // shows MicroFragmentCup.
                if(MicroFragment.promociones == 0){
                    Log.e("Promos", "No hay");
                    showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragmentCupAlt");
                }else if(MicroFragment.promociones > 0) {
                    Log.e("Promos", "Si hay");
                    showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragmentCup");
                }

                break;
            case R.id.home_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragment");
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Creates a new instance for the requested class on every call, even when an existing child of
     * that class means the instance is never added.
     */
    public void showFragment(String nameFragment) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment fragment = null;
        // This list is read before this transaction is committed. commit only schedules its
        // change, so a fragment from an earlier call whose commit has not run yet may be missing
        // here.
        List<Fragment> fragmentList = manager.getFragments();
        Boolean flag = false;

        //instancia un nuevo fragmento

        flag = checkFragment(nameFragment);
        Log.e("cantidad", ""+fragmentList.size());

        // Each name this class passes in has a case that creates an instance; the
        // ContentMainFragment case and any unlisted name leave fragment null.
        switch (nameFragment){
            case "mx.com.dorvetec.kidzone.fragment.MicroFragment":
                fragment = new MicroFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.DiscountsFragment":
                fragment = new DiscountsFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.FoodsFragment":
                fragment = new FoodsFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.MicroFragmentRec":
                fragment = new MicroFragmentRec();
                break;
            case "mx.com.dorvetec.kidzone.fragment.MicroFragmentGal":
                fragment = new MicroFragmentGal();
                break;
            case "mx.com.dorvetec.kidzone.fragment.MicroFragmentGalAlt":
                fragment = new MicroFragmentGalAlt();
                break;
            case "mx.com.dorvetec.kidzone.fragment.MicroFragmentCup":
                fragment = new MicroFragmentCup();
                break;
            case "mx.com.dorvetec.kidzone.fragment.MicroFragmentCupAlt":
                fragment = new MicroFragmentCupAlt();
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentMainFragment":
                break;

        }

        if(fragmentList.size() > 0){
            for (Fragment f: fragmentList){
                if (f.getClass().getName().equals(nameFragment)){
                    f.isAdded();
                }
            }

        }

        // Both replace branches tag the fragment with its class name. For example, the first call
        // with MicroFragment finds an empty list and replaces; tapping home again makes
        // checkFragment return true, so no replace is added.
        if(fragmentList.size() == 0){
            transaction.replace(R.id.frame_layout_content, fragment, fragment.getClass().getName());
        }

        if(fragmentList.size() > 0){
            if(flag == false)
                transaction.replace(R.id.frame_layout_content, fragment, fragment.getClass().getName());
        }

        // Runs in every case, including when no replace was added above.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Returns true as soon as any child's runtime class name equals nameFragment. It matches on
     * the class, not on the tag set in showFragment, and an empty list gives false.
     */
    public boolean checkFragment(String nameFragment){
        FragmentManager manager = getChildFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        Boolean flag = false;

        if(fragmentList.size() > 0){
            for (Fragment f: fragmentList){
                if (f.getClass().getName().equals(nameFragment)){
                    flag = true;
                    break;
                }
            }
        }

        return flag;
    }

    public void setBottomSelected(int id) {
    }

    /**
     * getContext() is null while the fragment is detached, so this call belongs in code that runs
     * only after attachment.
     */
    public void toast(){
        Toast.makeText(getContext(), this.getClass().getName(), Toast.LENGTH_SHORT).show();
    }

}

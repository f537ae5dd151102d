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

import mx.com.dorvetec.kidzone.R;

/**
 * Kz fest section: shows child screens in the frame_layout_content of menu_bajo and switches them
 * by bottom navigation item id.
 */
public class Content_KzFest extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private BottomNavigationView bottomNavigationView;
    private ImageView homebutton;
    public Content_KzFest() {
        // Required empty public constructor
    }

//Metodo de sobre escritura se manda a llamar cuando creamos el Fragmen
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflamos el layout para el fragment
        View view = inflater.inflate(R.layout.menu_bajo, container, false);
        bottomNavigationView = view.findViewById(R.id.bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // This only commits the transaction. It runs after the view is returned, once
        // frame_layout_content exists.
        showFragment("mx.com.dorvetec.kidzone.fragment.KzFestFrag");
        setBottomSelected(R.id.discount_bottom_item);
        Log.e("onCreateView",this.getClass().getName());

        return view;
    }
//Metodo de sobre escritura se manda a llamar cuando creamos el Fragmen y ya tenemos cargado el view y de esta manera podemos damos un jugar con los componentes propios del view de nuestro fragemento
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("onViewCreated", this.getClass().getName());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each item id maps to one class-name string, which must match a case in showFragment to
        // produce a new instance.
        switch (item.getItemId()) {
            case R.id.discount_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragmentCup");
                break;
            case R.id.contact_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.FoodsFragment");
                break;
            case R.id.medical_service_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragmentGal");
                break;
            // home_bottom_item stays inside this section and shows MicroFragment, whereas the
            // other content fragments hand Home to the activity.
            case R.id.home_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragment");
                break;
        }
        // Returning true marks the tapped item as selected, also for ids not handled above.
        return true;
        //return true se interpreta como el evento no subio de nivel, por lo tanto el evento anterior se queda con su estado
    }
//El metodo showFragment muestra un fragment
    public void showFragment(String nameClass) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();//levantamos una traansaccion la cual crea un registro que nos permite manejar en el backstack
        List<Fragment> fragments = getChildFragmentManager().getFragments();//declaramos una lista ded fragmentos
        Fragment frag = null;
        boolean resultado = checkFragment(nameClass);
        Log.e("cantidad", String.valueOf(fragments.size()));
        // Unlisted names leave frag null. The replace calls below need a non-null frag whenever a
        // new instance is used.
        switch (nameClass) {//evaluamos el caso de nameClass y asignamos el fragmento correspondiente, porque el metodo replace requiere un fragmento
            case "mx.com.dorvetec.kidzone.fragment.DiscountsFragment":
                frag = new DiscountsFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.MyInsurancesFragment":
                frag = new MyInsurancesFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.InsurancesFragment":
                frag = new InsurancesFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.FoodsFragment":
                frag = new FoodsFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentMainFragment":
                frag = new ContentMainFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.MicroFragment":
                frag = new MicroFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.KzFestFrag":
                frag = new KzFestFrag();
                break;
            case "mx.com.dorvetec.kidzone.fragment.MicroFragmentGal":
                frag = new MicroFragmentGal();
                break;
            case "mx.com.dorvetec.kidzone.fragment.MicroFragmentCup":
                frag = new MicroFragmentCup();
                break;
        }

        // A child with the same class name that is still added is put back under its class-name
        // tag instead of a new one, so the existing instance and its fields are kept.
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

        // Runs only when no child of this class exists. checkFragment does not check isAdded, so a
        // match that is present but not added gets no replace at all.
        if(fragments.size()>0 && resultado!=true){
            transaction.replace(R.id.frame_layout_content, frag, frag.getClass().getName());
        }

        // One entry per call, so Back walks through each switch, repeats included.
        transaction.addToBackStack(null);//la transaccion se agrega al backstack sin nombre
        transaction.commit();
    }

    /**
     * True when any child of this fragment has exactly this class name; false for an empty list.
     */
    public boolean checkFragment(String tag) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        int tamano = fragments.size();
        boolean resultado = false;

        if (tamano > 0) {
            for(Fragment frag : fragments){
                if(frag.getClass().getName().equals(tag)){
                    resultado = true;
                }
            }
        }
        return resultado;
    }

    public void toast(){
        Toast.makeText(getContext(), getClass().getName(), Toast.LENGTH_SHORT).show();
    }

    public void setBottomSelected(int bottom) {
    }

    @Override
    public void onClick(View v) {
    }
}

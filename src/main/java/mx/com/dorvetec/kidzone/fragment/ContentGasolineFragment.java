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
import android.widget.Toast;

import java.util.List;

import mx.com.dorvetec.kidzone.MainActivity;
import mx.com.dorvetec.kidzone.R;

/**
 * Hosts one child screen at a time in frame_layout_content. The screen is chosen by the fully
 * qualified class-name strings used in showFragment, and each string must match a case there to
 * get a new instance.
 */
public class ContentGasolineFragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    public ContentGasolineFragment() {
        // Required empty public constructor
    }
//Metodo de sobre escritura se manda a llamar cuando creamos el Fragmen
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflamos el layout para el fragment
        View view = inflater.inflate(R.layout.menu_bajo, container, false);
        ((BottomNavigationView) view.findViewById(R.id.bottomNavigationView)).setOnNavigationItemSelectedListener(this);
        // This only commits the child transaction. It runs after onCreateView returns, once
        // frame_layout_content is part of this fragment's view.
        showFragment("mx.com.dorvetec.kidzone.fragment.GasolineFragment");
        setBottomSelected(R.id.discount_bottom_item);
        Log.e("onCreateView",this.getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("onViewCreated", this.getClass().getName());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.discount_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.FoodsFragment");
                break;
            case R.id.contact_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.InsurancesFragment");
                break;
            case R.id.medical_service_bottom_item:
                showFragment("mx.com.dorvetec.kidzone.fragment.MyInsurancesFragment");
                break;
            // Home keeps the first item highlighted and hands control to the activity. The cast
            // requires the host to be a MainActivity; any other host throws ClassCastException.
            case R.id.home_bottom_item:
                setBottomSelected(R.id.discount_bottom_item);
                MainActivity myActivity = (MainActivity)getActivity();
                myActivity.setHome();
                break;
        }
        // Returning true for every id, including unmatched ones, lets the navigation view show the
        // tapped item as selected.
        return true;
        //return true se interpreta como el evento no subio de nivel, por lo tanto el evento anterior se queda con su estado
    }

    /**
     * Every child is tagged with its class name, so checkFragment and the loop below can find an
     * earlier instance by that name. An empty child list always gets a new instance, and a
     * non-empty list with a same-name child reuses that child instead.
     */
    public void showFragment(String nameClass) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();//levantamos una traansaccion la cual crea un registro que nos permite manejar en el backstack
        List<Fragment> fragments = getChildFragmentManager().getFragments();//declaramos una lista ded fragmentos
        Fragment frag = null;
        boolean resultado = checkFragment(nameClass);
        Log.e("cantidad", String.valueOf(fragments.size()));
        // Names not listed here, and the ContentMainFragment case, leave frag null.
        switch (nameClass) {//evaluamos el caso de nameClass y asignamos el fragmento correspondiente, porque el metodo replace requiere un fragmento
            case "mx.com.dorvetec.kidzone.fragment.GasolineFragment":
                frag = new GasolineFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.FoodsFragment":
                frag = new FoodsFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.InsurancesFragment":
                frag = new InsurancesFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.MyInsurancesFragment":
                frag = new MyInsurancesFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentMainFragment":
                frag = null;
                break;
            case "mx.com.dorvetec.kidzone.fragment.DiscountsFragment":
                frag = new DiscountsFragment();
                break;
        }

        if(fragments.size()>0){//Si la lista de fragmentos es mayor al valor 0 buscara el fragmento peeor con el mismo nombre de la clase y este se mantendra y no sera remplazado por otro aqui dado que si el nombre de las clases y los objetos coiciden evitara que sobreescriba un mismo fragmento renderizado previoamente
            for(Fragment fragmentTmp : fragments){
                if(fragmentTmp.getClass().getName().equals(nameClass) && fragmentTmp.isAdded()){
                    transaction.replace(R.id.frame_layout_content, fragmentTmp,fragmentTmp.getClass().getName());
                }
            }
        }
        if(fragments.size() == 0) {
            transaction.replace(R.id.frame_layout_content, frag, frag.getClass().getName());
        }
        // resultado comes from checkFragment, which ignores isAdded. A same-name child that is
        // present but not added gets neither the loop's replace nor this one.
        if(fragments.size()>0 && resultado!=true){
            transaction.replace(R.id.frame_layout_content, frag, frag.getClass().getName());
        }
        // Every call adds one entry, even when the same screen is shown again, so Back undoes one
        // switch at a time.
        transaction.addToBackStack(null);//la transaccion se agrega al backstack sin nombre, asi se puede regresar al fragmento anterior
        transaction.commit();//para concluier una transaccion debemos cerrala con transaction.commit();
    }

    /**
     * True when any child of this fragment has exactly this class name; an empty list gives false.
     */
    public boolean checkFragment(String tagFragment) {

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        int tamano = fragments.size();
        boolean resultado = false;

        if (tamano > 0) {
            for(Fragment tmp : fragments){
                if(tmp.getClass().getName().equals(tagFragment)){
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

}

package mx.com.dorvetec.kidzone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.List;

import mx.com.dorvetec.kidzone.R;

/**
 * Main menu of four image buttons. Each opens a full content screen in the activity's
 * content_fragment_main container, not as a child of this fragment.
 */
public class ContentMainFragment extends Fragment implements View.OnClickListener {

    public ContentMainFragment() {

    }

    private ImageButton benefitButton;
    private ImageButton dispersionButton;
    Boolean visible = false;
    private ImageButton benecashButton;
    private ImageButton productsButton;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout for this fragment
        View view = inflater.inflate(R.layout.menu_main, container, false);
        benefitButton = view.findViewById(R.id.benefit_button);
        benefitButton.setOnClickListener(this);
        dispersionButton = view.findViewById(R.id.dispersion_button);
        dispersionButton.setOnClickListener(this);
        benecashButton = view.findViewById(R.id.benecash_button);
        benecashButton.setOnClickListener(this);
        productsButton = view.findViewById(R.id.products_button);
        productsButton.setOnClickListener(this);
        Log.e("onCreateView",this.getClass().getName());
        visible = true;
        return view;
    }
//Metodo de sobre escritura se manda a llamar cuando creamos el Fragment y que ya cargamos el view y podemos jugar con los componentes propios de nuestro view
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("onViewCreated", this.getClass().getName());
    }

    /**
     * Searches the activity's fragment manager, the same one showFragmentInContent commits to. The
     * fragment must be attached, since getActivity() is used without a check.
     */
    public boolean checkFragment(final String tag) {
        boolean resultado = false;
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        int tamano = fragments.size();
        if (tamano > 0) {
            for(Fragment tmp : fragments){
                if(tmp.getClass().getName().equals(tag)){
                    resultado = true;
                }
            }

        }
        return resultado;
    }

    @Override
    public void onClick(View v) {

        // The four ids are distinct, so at most one of these branches runs per click.
        if(v.getId() == R.id.benefit_button) {
            showFragmentInContent("mx.com.dorvetec.kidzone.fragment.ContentBenefitFragment", null);
        }

        if(v.getId() == R.id.dispersion_button) {
            showFragmentInContent("mx.com.dorvetec.kidzone.fragment.ContentCuponesFragment", null);
        }

        if(v.getId() == R.id.benecash_button) {
            showFragmentInContent("mx.com.dorvetec.kidzone.fragment.Content_KzFest", null);
        }

        if(v.getId() == R.id.products_button) {
            showFragmentInContent("mx.com.dorvetec.kidzone.fragment.ContentEventosFragment", null);
        }
    }

    /**
     * content is used only for ContentDispersionFragment, passed through setOpcion before the
     * fragment is committed.
     */
    public void showFragmentInContent(final String nameClass, String content){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();//levantamos una traansaccion la cual crea un registro que nos permite manejar en el backstack
        Fragment frag = null;
        boolean resultado = checkFragment(nameClass);

        switch (nameClass) {//evaluamos el caso de nameClass y asignamos el fragmento correspondiente
            case "mx.com.dorvetec.kidzone.fragment.ContentDispersionFragment":
                frag = new ContentDispersionFragment();
                ((ContentDispersionFragment)frag).setOpcion(content);
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentCuponesFragment":
                frag = new ContentCuponesFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.Content_KzFest":
                frag = new Content_KzFest();
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentEventosFragment":
                frag = new ContentEventosFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentBenefitFragment":
                frag = new ContentBenefitFragment();
                break;
            // Unknown names fall back to ContentBenefitFragment, so frag is never null here.
            default:
                frag = new ContentBenefitFragment();
        }

        if(!resultado){
            transaction.replace(R.id.content_fragment_main,frag, frag.getClass().getName());
            Log.e("ADD",""+frag.getClass().getName());
        }else{
            // Lookup by tag works because the first branch always tags with the class name, the
            // same string checkFragment compares against.
            Fragment fragmentByTag = getActivity().getSupportFragmentManager().findFragmentByTag(nameClass);
            transaction.replace(R.id.content_fragment_main,
                    fragmentByTag,
                    fragmentByTag.getClass().getName());
        }
        transaction.addToBackStack(null);//para concluir una transacción debemos cerrarla con un commit.
        // La ventana de fragments funciona como un stack de tal manera haciendo estas transacciones vamos agregando cada fragment a un stack, y con solamente la pila de fragments tendremos el comportamiento de salida por defecto de los fragments
        transaction.commit();
    }
}

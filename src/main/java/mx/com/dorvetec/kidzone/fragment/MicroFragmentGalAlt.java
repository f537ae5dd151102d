/*
 * Builds a screen from the micrositio_galalt layout and loads no data. onCreateView only copies
 * the current selection statics into fields and routes MainActivity's spinner events back to
 * MainActivity.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;

import mx.com.dorvetec.kidzone.MainActivity;
import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.adapter.CategoryRecyclerViewAdapter;
import mx.com.dorvetec.kidzone.adapter.EstablishmentRecyclerViewAdapter3;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

public class MicroFragmentGalAlt extends Fragment {

    EstablishmentRecyclerViewAdapter3 adapterEstablishment;
    private StringRequest stringRequest;

    ArrayList <CategoryEstablishmentModel> singleItems;

    ArrayList <EstablishmentModel> establishmentItems = new ArrayList<>();

    private ContentBenefitFragment contentBenefitFragment;

    TextView newTitle;
    private String titleText;

    private String idEstado = "22";
    private String idClasificacion = "7";

    MainActivity mainActivity;

    HashMap<Integer, Bitmap> imagenes = new HashMap<>();
    TextView cliente;
    public static String idCliente = "0";
    public static String Cliente;

    private String idUsuarioRegistro = "100";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Copied each time the view is built, so a rebuilt view reads the selection current at
        // that moment rather than one saved at onCreate.
        idEstado = MainActivity.estadoSeleccid;
        idClasificacion = CategoryRecyclerViewAdapter.categoriaid;
        titleText = CategoryRecyclerViewAdapter.categoriaselecc;
        mainActivity = ((MainActivity) getActivity());
        // Setting this replaces the spinner's previous listener, so another screen's reload logic
        // stops running until that screen sets its own listener again.
        mainActivity.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                mainActivity.onItemSelected(parent, v, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Passing false leaves attaching to the fragment manager, which places the returned view
        // in container.
        View rootView = inflater.inflate(R.layout.micrositio_galalt, container, false);
        return rootView;
    }

    /**
     * Only the superclass setup runs; no request is made.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

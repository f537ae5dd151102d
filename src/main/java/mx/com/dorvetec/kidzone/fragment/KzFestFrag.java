/*
 * Inflates the kzfest layout and keeps idEstado in step with the state spinner owned by
 * MainActivity. On each view creation it takes the starting id from MainActivity.estadoSeleccid.
 * It then installs its own listener on the activity's spinner. That listener forwards every
 * selection to the activity and maps the selected name to an id string. createData builds category
 * items from resources in the same way as the Info fragment does.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import mx.com.dorvetec.kidzone.adapter.EstablishmentRecyclerViewAdapter;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

public class KzFestFrag extends Fragment {
    private ContentBenefitFragment contentBenefitFragment;
    ArrayList<EstablishmentModel> establishmentItems = new ArrayList<>();
    EstablishmentRecyclerViewAdapter adapterEstablishment;
    ArrayList<CategoryEstablishmentModel> singleItems;
    TextView newTitle;
    private String titleText;
    private String idEstado = "22";
    MainActivity mainActivity;
    private String idClasificacion = "7";
    HashMap<Integer, Bitmap> imagenes = new HashMap<>();
    private StringRequest stringRequest;
    private String idCliente = "0", idUsuarioRegistro = "100";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the "22" default each time the view is created, so a state chosen before this
        // fragment opened carries over.
        idEstado = MainActivity.estadoSeleccid;
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity)getActivity();

        // Setting a listener replaces the one already on the spinner. The last fragment to set it
        // receives all selections, and the activity sees them only through the forwarding call
        // below.
        mainActivity.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                    // Forwarded first so the activity's own handling
                                                                    // runs before idEstado is updated.
                                                                    mainActivity.onItemSelected(parent, view, position, id);
                                                                    String estadoSeleccionado = mainActivity.getSpinner().getSelectedItem().toString();
                                                                    // Names are matched exactly, including accents and
                                                                    // case, and a name not in this chain leaves idEstado
                                                                    // unchanged. For example, selecting "Jalisco" fails
                                                                    // the first three checks and sets "14".
                                                                    if (estadoSeleccionado.equals("Querétaro")){
                                                                        idEstado = "22";
                                                                    }else if (estadoSeleccionado.equals("Monterrey")){
                                                                        idEstado = "19";
                                                                    }else if (estadoSeleccionado.equals("CDMX")){
                                                                        idEstado = "9";
                                                                    }else if (estadoSeleccionado.equals("Jalisco")){
                                                                        idEstado = "14";
                                                                    }else if (estadoSeleccionado.equals("Guanajuato")){
                                                                        idEstado = "11";
                                                                    }else if (estadoSeleccionado.equals("Baja California")){
                                                                        idEstado = "2";
                                                                    }else if(estadoSeleccionado.equals("Puebla")){
                                                                        idEstado = "21";
                                                                    }else if(estadoSeleccionado.equals("Veracruz")){
                                                                        idEstado = "30";
                                                                    }
                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                }
                                                            }
        );


        // The listener is set before the layout is inflated; it touches only the activity's
        // spinner and this fragment's fields, so it needs no views.
        View view = inflater.inflate(R.layout.kzfest, container, false);
        return view;


    }


    /**
     * Pairs each string of establishment_text_array with the drawable at the same index. The array
     * may hold at most 17 entries, or id[i] throws ArrayIndexOutOfBoundsException. An empty array
     * leaves singleItems empty.
     */
    private void createData() {
        singleItems = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.establishment_text_array);
        int[] id = {R.drawable.ic_categoria1, R.drawable.ic_categoria2, R.drawable.ic_categoria3,
                R.drawable.ic_categoria4, R.drawable.ic_categoria5, R.drawable.ic_categoria6,
                R.drawable.ic_categoria7, R.drawable.ic_categoria8, R.drawable.ic_categoria9,
                R.drawable.ic_categoria10, R.drawable.ic_categoria11, R.drawable.ic_categoria12,
                R.drawable.ic_categoria13, R.drawable.ic_categoria14, R.drawable.ic_categoria15,
                R.drawable.ic_categoria16, R.drawable.ic_categoria17};
        Log.e("Strings", "" + items.length);
        Log.e("Imagenes", "" + id.length);
        for (int i = 0; i < items.length; i++) {
            CategoryEstablishmentModel singleItem = new CategoryEstablishmentModel(items[i], id[i]);
            singleItems.add(singleItem);
        }
    }


}

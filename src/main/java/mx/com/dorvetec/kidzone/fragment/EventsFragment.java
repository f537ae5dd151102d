/*
 * Shows a vertical list of establishments fetched from a web service for the state chosen in the
 * host activity's spinner. The state id comes from MainActivity's static estadoSeleccid in
 * onCreate, which sends the first request. The spinner listener installed in onCreateView then
 * maps each state name to its numeric id, clears the list and sends the request again. Each reply
 * element becomes an EstablishmentModel appended to establishmentItems, and a separate image
 * request per row fills the shared imagenes map keyed by client id. createList copies those
 * bitmaps onto the models and refreshes the adapter, and a row tap asks the ContentBenefitFragment
 * given through setContentBenefit to switch fragments.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mx.com.dorvetec.kidzone.MainActivity;
import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.adapter.CategoryRecyclerViewAdapter;
import mx.com.dorvetec.kidzone.adapter.EstablishmentRecyclerViewAdapter4;
import mx.com.dorvetec.kidzone.helper.VolleySingleton;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter built in onCreateView holds the same establishmentItems instance that the request
 * handlers fill. Every change to that list is therefore followed by notifyDataSetChanged on
 * adapterEstablishment.
 */
public class EventsFragment extends Fragment {
    //
    // RecyclerView for Establishment
    //
    EstablishmentRecyclerViewAdapter4 adapterEstablishment;

    //ArrayList for Establishment
    ArrayList<EstablishmentModel> establishmentItems = new ArrayList<>();

    /**
     * Category name and icon pairs, filled only by createData.
     */
    ArrayList<CategoryEstablishmentModel> singleItems;

    // Activity
    MainActivity mainActivity;
    /**
     * The latest establishment request, kept so the next call can cancel it before sending a new
     * one.
     */
    private StringRequest stringRequest;
    /**
     * Defaults until onCreate reads the state; "22" is the id the spinner handler assigns to
     * Querétaro.
     */
    private String idEstado = "22", idClasificacion = "7";
    /**
     * Bitmap per client id. The parse step enters each id with null, and callImages later replaces
     * the value. Rows that share an id share one entry.
     */
    HashMap<Integer, Bitmap> imagenes = new HashMap<>();

    private String idCliente = "0";
    private String idUsuarioRegistro = "100";
    private String titleText;
    /**
     * Stays null until setContentBenefit is called, and row taps do nothing while it is null.
     */
    private ContentBenefitFragment contentBenefitFragment;
    TextView newTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These are static fields of other classes, so they must already hold the selected state,
        // category and title when the view is created.
        idEstado = MainActivity.estadoSeleccid;
        idClasificacion = CategoryRecyclerViewAdapter.categoriaid;
        titleText = CategoryRecyclerViewAdapter.categoriaselecc;

        mainActivity = (MainActivity) getActivity();
        // This replaces any listener the activity set on its spinner. The activity's own
        // onItemSelected is forwarded first so its handling still runs.
        mainActivity.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mainActivity.onItemSelected(adapterView, view, i, l);
                String estadoSeleccionado = mainActivity.getSpinner().getSelectedItem().toString();

                // The label shown by the spinner is matched against fixed state names. For
                // example, "Jalisco" sets idEstado to "14". A label that matches none of the
                // chains leaves idEstado unchanged, so the request repeats the previous state.
                if (estadoSeleccionado.equals("Querétaro")){
                    idEstado = "22";
                } else if (estadoSeleccionado.equals("Nuevo León")) {
                    idEstado = "19";
                }else if (estadoSeleccionado.equals("Distrito Federal")) {
                    idEstado = "9";
                }else if (estadoSeleccionado.equals("Jalisco")) {
                    idEstado = "14";
                }else if (estadoSeleccionado.equals("Guanajuato")) {
                    idEstado = "11";
                }else if (estadoSeleccionado.equals("Baja California")) {
                    idEstado = "2";
                }else if (estadoSeleccionado.equals("Puebla")) {
                    idEstado = "21";
                };


                // The four chains run one after another. Each name appears in only one of them, so
                // at most one assignment takes effect per selection.
                if (estadoSeleccionado.equals("Aguascalientes")){
                    idEstado = "1";
                }else if (estadoSeleccionado.equals("Baja California Sur")) {
                    idEstado = "3";
                }else if (estadoSeleccionado.equals("Campeche")) {
                    idEstado = "4";
                }else if (estadoSeleccionado.equals("Coahuila")) {
                    idEstado = "5";
                }else if (estadoSeleccionado.equals("Colima")) {
                    idEstado = "6";
                }else if (estadoSeleccionado.equals("Chiapas")) {
                    idEstado = "7";
                }else if (estadoSeleccionado.equals("Durango")) {
                    idEstado = "10";
                }else if (estadoSeleccionado.equals("Guerrero")) {
                    idEstado = "12";
                };

                if (estadoSeleccionado.equals("Hidalgo")) {
                    idEstado = "13";
                }else if (estadoSeleccionado.equals("Chihuahua")) {
                    idEstado = "8";
                }else if (estadoSeleccionado.equals("Estado de México")) {
                    idEstado = "15";
                }else if (estadoSeleccionado.equals("Michoacán")) {
                    idEstado = "16";
                }else if (estadoSeleccionado.equals("Morelos")) {
                    idEstado = "17";
                }else if (estadoSeleccionado.equals("Nayarit")) {
                    idEstado = "18";
                }else if (estadoSeleccionado.equals("Oaxaca")) {
                    idEstado = "20";
                }else if (estadoSeleccionado.equals("Quintana Roo")) {
                    idEstado = "23";
                };

                if (estadoSeleccionado.equals("San Luis Potosí")){
                    idEstado = "24";
                }else if (estadoSeleccionado.equals("Sinaloa")) {
                    idEstado = "25";
                }else if (estadoSeleccionado.equals("Sonora")) {
                    idEstado = "26";
                }else if (estadoSeleccionado.equals("Tabasco")) {
                    idEstado = "27";
                }else if (estadoSeleccionado.equals("Tamaulipas")) {
                    idEstado = "28";
                }else if (estadoSeleccionado.equals("Tlaxcala")) {
                    idEstado = "29";
                }else if (estadoSeleccionado.equals("Veracruz")) {
                    idEstado = "30";
                }else if (estadoSeleccionado.equals("Yucatán")) {
                    idEstado = "31";
                }else if (estadoSeleccionado.equals("Zacatecas")) {
                    idEstado = "32";
                };
                // The old rows are removed and the adapter is notified before the new request goes
                // out. This makes the previous state's rows vanish at once instead of when the
                // reply arrives. imagenes keeps its old entries.
                establishmentItems.clear();
                adapterEstablishment.notifyDataSetChanged();
                // getParams posts only idEstado, so idClasificacion travels with the call but is
                // not sent.
                call(idClasificacion,idEstado);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_eventos, container, false);

        // For Establishment
        RecyclerView recyclerViewContentEstablishment = v.findViewById(R.id.recyclerViewContentEstablishment);
        recyclerViewContentEstablishment.setHasFixedSize(true);
        // The list scrolls vertically, one establishment per row.
        recyclerViewContentEstablishment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The click listener receives the tapped model, but only uses the tap to switch the
        // content fragment.
        adapterEstablishment = new EstablishmentRecyclerViewAdapter4(establishmentItems, getContext(), this,new EstablishmentRecyclerViewAdapter4.CustomItemClickListener() {
            @Override
            public void onItemClick(EstablishmentModel model) {
                if(contentBenefitFragment != null){
                    // The target is named by its full class name, and the tapped row does not
                    // affect which fragment is shown.
                    contentBenefitFragment.showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragment");
                }
            }
        });

        recyclerViewContentEstablishment.setAdapter(adapterEstablishment);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this first request reads the state the spinner
        // shows here and uses the default idClasificacion.
        idEstado = MainActivity.estadoSeleccid;
        // The request is sent before any view exists. Its reply calls notifyDataSetChanged, so it
        // relies on onCreateView having built the adapter by the time the response is delivered.
        call(idClasificacion,idEstado);
    }

    /**
     * Sends a POST to the events endpoint and appends one row per element of response_data. It
     * never clears the list itself, so a caller that wants a fresh list must clear it first, as
     * the spinner handler does.
     */
    private void call(final String idClasificacion, final String idEstado){
        // A request still in flight belongs to an earlier state; its reply must not reach the list.
        if (stringRequest != null) stringRequest.cancel();
        stringRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://playarea.example/ws/eventos.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null)
                        {
                            try {
                                // A body that is not JSON, or lacks response_data, or has an
                                // element missing one of the keys read below, throws
                                // JSONException. Rows parsed before the failing element stay in
                                // the list, but the notify below is skipped.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("response_data");

                                Log.e("Strings", response);

                                for (int i=0; i<jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    EstablishmentModel itemEstablishment = new EstablishmentModel();
                                    // idCliente arrives as a string and is parsed to the int that
                                    // keys imagenes.
                                    itemEstablishment.setId(Integer.parseInt(jo.getString("idCliente")));
                                    itemEstablishment.setTitle(jo.getString("cliente"));
                                    itemEstablishment.setTitle2(jo.getString("slogan"));
                                    itemEstablishment.setTitle3(jo.getString("direccion"));
                                    String url = jo.getString("imagen");

                                    // The null placeholder matters because callImages only stores
                                    // a bitmap under an id that is already a key.
                                    imagenes.put(itemEstablishment.getId(), null);
                                    callImages(url, itemEstablishment.getId());

                                    // The rows show below; createList refreshes them as each
                                    // image arrives.
                                    establishmentItems.add(itemEstablishment);
                                }
                                // A single notify after the loop shows every parsed row at once,
                                // without images yet.
                                adapterEstablishment.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network and HTTP errors are ignored, so after a spinner change the list
                    // simply stays empty.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }){
            // Volley calls this while building the body. It reads the idEstado captured by call,
            // not the field.
            @Override
            public Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("idEstado",idEstado);

                return params;
            }

        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches one image scaled down to fit 250x250, center-cropped, in RGB_565. On success it
     * stores the image under id and reapplies every row's bitmap. A failure is only printed, and
     * that row's entry stays null.
     */
    public void callImages(String url, final int id){
        ImageRequest imageRequest = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        if (response != null) {
                            // The scan checks whether id is still a key. For example, an image for
                            // id 5 is stored only if the parse step put 5 in the map.
                            Iterator i = imagenes.entrySet().iterator();
                            while (i.hasNext()) {
                                Map.Entry me = (Map.Entry) i.next();
                                if (((Integer) me.getKey()) == id) {
                                    imagenes.put(id, response);
                                }

                            }

                            // Each arriving image triggers a full pass over the rows and a full
                            // adapter refresh.
                            createList();
                        }

                    }
                }, 250, 250, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        VolleySingleton.getInstance(this).addToRequestQueue(imageRequest);
    }

    /**
     * Pairs each string of establishment_text_array with the drawable at the same index. The
     * string array may hold at most 17 entries, otherwise imagesArray[i] throws.
     */
    private void createData(){
        singleItems = new ArrayList<>();
        //setting the data for the list items

        String[] stringArray = this.getResources().getStringArray(R.array.establishment_text_array);
        int[] imagesArray = new int[] {
                R.drawable.ic_categoria1,
                R.drawable.ic_categoria2,
                R.drawable.ic_categoria3,
                R.drawable.ic_categoria4,
                R.drawable.ic_categoria5,
                R.drawable.ic_categoria6,
                R.drawable.ic_categoria7,
                R.drawable.ic_categoria8,
                R.drawable.ic_categoria9,
                R.drawable.ic_categoria10,
                R.drawable.ic_categoria11,
                R.drawable.ic_categoria12,
                R.drawable.ic_categoria13,
                R.drawable.ic_categoria14,
                R.drawable.ic_categoria15,
                R.drawable.ic_categoria16,
                R.drawable.ic_categoria17

        };

        Log.e("Strings", "" + stringArray.length);
        Log.e("Imagenes", "" + imagesArray.length);

        //now, if we assume that number of elements are same in both stringArray and imagesArray
        for (int i = 0; i < stringArray.length; i++) {
            singleItems.add(new CategoryEstablishmentModel(stringArray[i], imagesArray[i]));
        }
    }

    /**
     * Looks up each row's bitmap by id. Rows whose image has not arrived get null again, so
     * repeated calls only ever add images that are already in the map.
     */
    private void createList() {
        for (int i = 0; i < establishmentItems.size(); i++){
            Bitmap image = imagenes.get(establishmentItems.get(i).getId());
            establishmentItems.get(i).setImage(image);
        }
        adapterEstablishment.notifyDataSetChanged();
    }

    /**
     * Only shows the given id in a short toast and fetches nothing.
     */
    public void callCategories(String idClasificacion){
        Toast.makeText(getActivity(), idClasificacion,Toast.LENGTH_SHORT).show();

    }

    /**
     * Supplies the fragment that row taps use to switch content.
     */
    public void setContentBenefit(ContentBenefitFragment contentBenefitFragment) {
        this.contentBenefitFragment = contentBenefitFragment;
    }
}

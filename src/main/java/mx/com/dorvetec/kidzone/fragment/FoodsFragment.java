/*
 * Shows a promotions web page in a WebView while also fetching promotion records for the selected
 * state from a web service. The state id follows the host activity's spinner: the listener
 * installed in onCreateView maps each state name to its numeric id, clears the list and requests
 * again. Parsed rows go into establishmentItems, and each row's image is fetched into the imagenes
 * map keyed by client id. No adapter is built and nothing in this class hands these rows or
 * bitmaps to a view.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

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
import mx.com.dorvetec.kidzone.adapter.EstablishmentRecyclerViewAdapter2;
import mx.com.dorvetec.kidzone.helper.VolleySingleton;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first request is sent in onCreate using the field defaults. Later requests come from the
 * spinner listener and use the state picked there.
 */
public class FoodsFragment extends Fragment {
    //
    // RecyclerView for Establishment
    //
    EstablishmentRecyclerViewAdapter2 adapterEstablishment;
    /**
     * Shows the promotions page that the layout inflated in onCreateView contains.
     */
    private WebView mWebView;

    //ArrayList for Establishment
    ArrayList<EstablishmentModel> establishmentItems = new ArrayList<>();

    /**
     * Category name and icon pairs, filled only by createData.
     */
    ArrayList<CategoryEstablishmentModel> singleItems;

    // Activity
    MainActivity mainActivity;
    /**
     * The latest promotions request, kept so call can cancel it before sending another.
     */
    private StringRequest stringRequest;
    /**
     * onCreate posts these defaults, because the static selections are copied only later in
     * onCreateView.
     */
    private String idEstado = "22", idClasificacion = "7";
    /**
     * Bitmap per client id. An id enters with null when its row is parsed and is replaced when its
     * image arrives.
     */
    HashMap<Integer, Bitmap> imagenes = new HashMap<>();

    /**
     * These values and idUsuarioRegistro below are posted unchanged with every request.
     */
    private String idCliente = "0";
    private String idUsuarioRegistro = "100";
    private String titleText;
    private ContentBenefitFragment contentBenefitFragment;
    TextView newTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These static fields must hold the current state and category before the view is created.
        idEstado = MainActivity.estadoSeleccid;
        idClasificacion = CategoryRecyclerViewAdapter.categoriaid;
        titleText = CategoryRecyclerViewAdapter.categoriaselecc;

        mainActivity = (MainActivity) getActivity();
        // This replaces any listener the activity had on the spinner. The activity's
        // onItemSelected still runs first.
        mainActivity.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mainActivity.onItemSelected(adapterView, view, i, l);
                String estadoSeleccionado = mainActivity.getSpinner().getSelectedItem().toString();

                // The spinner label selects the id. For example, "Puebla" gives "21", and a label
                // matching none of the four chains keeps the previous idEstado.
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
                // Clearing here empties the in-memory rows before the next reply appends to them.
                // imagenes keeps its old entries.
                establishmentItems.clear();
                // this fragment shows a WebView and never creates the adapter
                if (adapterEstablishment != null) {
                    adapterEstablishment.notifyDataSetChanged();
                }
                // Cancels the earlier request, if any, and posts the newly chosen state.
                call(idClasificacion,idEstado);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_cupones, container, false);

        mWebView = v.findViewById(R.id.webview);
        // The page is loaded independently of the promotions request.
        mWebView.loadUrl("https://playarea.example/promociones-para-ninos.php");
        mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first request posts the defaults "22" and "7", not the spinner's current state.
        call(idClasificacion,idEstado);
    }

    /**
     * Sends a POST with the fixed user and client ids plus the state. Each element of
     * response_data becomes a row carrying promotion text and cost. The list is appended to, never
     * cleared, here.
     */
    private void call(final String idClasificacion, final String idEstado) {
        // A request still in flight belongs to an earlier state; its reply must not reach the list.
        if (stringRequest != null) stringRequest.cancel();
        stringRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://playarea.example/ws/promociones.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                // Non-JSON input, a missing response_data, or a missing key in any
                                // element throws JSONException. The rows parsed before that
                                // element remain.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("response_data");

                                Log.e("Strings", response);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    EstablishmentModel itemEstablishment = new EstablishmentModel();
                                    // The string idCliente becomes the int key used in imagenes.
                                    itemEstablishment.setId(Integer.parseInt(jo.getString("idCliente")));
                                    itemEstablishment.setTitle(jo.getString("cliente"));
                                    itemEstablishment.setTitle2(jo.getString("promocion"));
                                    itemEstablishment.setTitle3(jo.getString("costo"));
                                    String url = jo.getString("imagen");

                                    // The null placeholder is required because the image listener
                                    // stores a bitmap only under an existing key.
                                    imagenes.put(itemEstablishment.getId(), null);
                                    callImages(url, itemEstablishment.getId());

                                    establishmentItems.add(itemEstablishment);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored, and the list keeps whatever rows it had.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {
            // Built when Volley sends the request, from the idEstado captured by call.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("idUsuarioRegistro", idUsuarioRegistro);
                params.put("idCliente", idCliente);
                params.put("idEstado", idEstado);

                return params;
            }

        };
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Fetches one image scaled to fit 250x250, center-cropped, in RGB_565. Success only updates
     * imagenes, so the models in establishmentItems keep their current image. Failures are
     * printed.
     */
    public void callImages(String url, final int id) {
        ImageRequest imageRequest = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        if (response != null) {
                            // The scan stores the bitmap only if id is already a key, as placed
                            // there by the parse step.
                            Iterator i = imagenes.entrySet().iterator();
                            while (i.hasNext()) {
                                Map.Entry me = (Map.Entry) i.next();
                                if (((Integer) me.getKey()) == id) {
                                    imagenes.put(id, response);
                                }

                            }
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
     * Pairs strings of establishment_text_array with the drawable at the same index. More than 17
     * strings would make imagesArray[i] throw.
     */
    private void createData() {
        singleItems = new ArrayList<>();
        //setting the data for the list items

        String[] stringArray = this.getResources().getStringArray(R.array.establishment_text_array);
        int[] imagesArray = new int[]{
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

        //assumes the number of elements is the same in both stringArray and imagesArray
        for (int i = 0; i < stringArray.length; i++) {
            singleItems.add(new CategoryEstablishmentModel(stringArray[i], imagesArray[i]));
        }
    }
}

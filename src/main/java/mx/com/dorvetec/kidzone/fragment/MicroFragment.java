/*
 * Shows one client's page, with name, address, opening hours, web page and phone fetched by a POST
 * request, plus a button that opens the client's coordinates in a maps app. onCreate sends the
 * first request with the static idCliente. After that, each spinner selection clears
 * establishmentItems, copies MainActivity.idClienteSelecc into idCliente and requests again. The
 * response handler writes into the TextViews found in onCreateView. It also fills the static gal
 * and promociones and MicroFragmentCup.Cliente, which other classes can read. callImages and
 * createList attach bitmaps to items by item id rather than by position.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
import mx.com.dorvetec.kidzone.adapter.EstablishmentRecyclerViewAdapter5;
import mx.com.dorvetec.kidzone.helper.VolleySingleton;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroFragment extends Fragment implements View.OnClickListener {
    ArrayList<EstablishmentModel> establishmentItems = new ArrayList<>();
    EstablishmentRecyclerViewAdapter5 adapterEstablishment;
    ArrayList<CategoryEstablishmentModel> singleItems;
    TextView newTitle, newTitleHorario, newTitleUrl, newTitleTel, newTitleSlogan;
    private String titleText;
    MainActivity mainActivity;
    private String idEstado = "1";
    private String idClasificacion = "100";
    private String idUsuarioRegistro = "100";
    String telPor;
    /**
     * Holds "lat,lng" text from the last response; it stays null until a response arrives, which
     * the map button checks.
     */
    public String coordenadas;
    HashMap<Integer, Bitmap> imagenes = new HashMap<>();
    private StringRequest stringRequest;
    /**
     * Static, so every instance shares it: onCreate sends whatever value it last held, and a
     * spinner selection overwrites it for all instances.
     */
    public static String idCliente;
    ImageView portada;
    TextView cliente;
    Button mapa;
    /**
     * Static counts parsed from the last response, shared with any class that reads them.
     */
    public static int gal, promociones;
    MicroFragmentCup cup;
    private ContentBenefitFragment contentBenefitFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleText = CategoryRecyclerViewAdapter.categoriaselecc;
        mainActivity = (MainActivity) getActivity();
        // The last fragment to set this listener receives all spinner selections; the activity
        // still gets each one through the forwarding call.
        mainActivity.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                    mainActivity.onItemSelected(parent, view, position, id);
                                                                    // Cleared before the new request so entries from the
                                                                    // previous client do not stay behind.
                                                                    establishmentItems.clear();
                                                                    // The adapter is never created in this fragment
                                                                    if (adapterEstablishment != null) {
                                                                        adapterEstablishment.notifyDataSetChanged();
                                                                    }
                                                                    idCliente = MainActivity.idClienteSelecc;
                                                                    call(idCliente, idUsuarioRegistro);

                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> parent) {

                                                                }
                                                            }
        );


        View view = inflater.inflate(R.layout.micrositio, container, false);

        newTitle = view.findViewById(R.id.direccion);
        newTitleHorario = view.findViewById(R.id.horario);
        newTitleUrl = view.findViewById(R.id.url);
        newTitleTel = view.findViewById(R.id.telefono);
        cliente = view.findViewById(R.id.cliente);

        mapa = view.findViewById(R.id.map);
        // The fragment itself handles the click; see onClick.
        mapa.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the request is queued before the TextViews exist. The
        // handler writes to them, so the view must be created by the time Volley delivers the
        // answer.
        call(idCliente, idUsuarioRegistro);
    }
    /**
     * The parameters hide the fields of the same names and are final so that getParams, which
     * Volley calls when the body is built, reads the values given to this call.
     */
    private void call(final String idCliente, final String idUsuarioRegistro){
        stringRequest = new StringRequest(Request.Method.POST, "https://api.example/ws/sitio.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {
                                // The body must be an object whose "response_data" object carries
                                // every key read below. A missing key or wrong type throws
                                // JSONException, which is logged before any TextView is updated,
                                // though fields assigned before the failing key keep their new
                                // values.
                                JSONObject jsonRespuesta = new JSONObject(response);
                                JSONObject jsonObject = jsonRespuesta.getJSONObject("response_data");
                                JSONArray jsa = jsonObject.getJSONArray("telefonos");
                                // Only the last phone survives the loop: ["111", "222"] leaves
                                // telPor as "222", and an empty array leaves telPor as it was.
                                for (int a = 0; a < jsa.length(); a++){
                                    telPor = jsa.getString(a);

                                }
                                Log.e("Strings", response);
                                String cliente = jsonObject.getString("cliente");
                                String direccion = jsonObject.getString("direccion");
                                String horario = jsonObject.getString("horario");
                                String slogan = jsonObject.getString("slogan");
                                String url = jsonObject.getString("url");
                                coordenadas = jsonObject.getString("coordenadas");
                                // parseInt needs a plain integer. Other text throws
                                // NumberFormatException, which the JSONException catch does not
                                // cover.
                                promociones = Integer.parseInt(jsonObject.getString("promociones"));
                                gal = Integer.parseInt(jsonObject.getString("numeroGaleria"));
                                // Each "##nl##" marker becomes the platform line separator, so
                                // "Calle 1##nl##Centro" shows on two lines.
                                String direccion2 = direccion.replace("##nl##", System.getProperty("line.separator"));
                                String horario2 = horario.replace("##nl##", System.getProperty("line.separator"));
                                Log.e("slogan", slogan);
                                Log.e("direccion", direccion);
                                Log.e("horario", horario);
                                Log.e("url", url);
                                Log.e("coordenadas", coordenadas);
                                // Shared through a static field of MicroFragmentCup; it holds the
                                // name of the last client loaded.
                                MicroFragmentCup.Cliente = cliente;
                                newTitle.setText("Dirección: " + direccion2);
                                newTitleHorario.setText("Horario: " + horario2);
                                newTitleUrl.setText("Página: " + url);
                                newTitleTel.setText("Teléfono: " + telPor);
                                // The qualified name is needed because the local String cliente
                                // hides the TextView field.
                                MicroFragment.this.cliente.setText(cliente);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // VollyError para manejar errores
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                //Creamos un HashMap de parametros
                Map<String, String> params = new HashMap<>();

                //Agregamos parametro
                params.put("idUsuarioRegistro", idUsuarioRegistro);
                params.put("idCliente", idCliente);
                return params;
            }
        };

        //Agregar el objeto StringRequest a la cola
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
    /**
     * Decodes the image to fit within 1000 by 1000 pixels in RGB_565, then files it under id.
     */
    public void callImages(String imagen, final int id) {
        ImageRequest imageRequest = new ImageRequest(imagen, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (response != null) {
                    // The bitmap is stored only if imagenes already holds a key equal to id;
                    // otherwise it is dropped and createList still runs. Replacing an existing
                    // key's value is not a structural change, so this put inside the iteration
                    // does not make the iterator throw ConcurrentModificationException.
                    Iterator it = imagenes.entrySet().iterator();
                    while (it.hasNext()){
                        Map.Entry me = (Map.Entry)it.next();
                        if(((int)me.getKey()) == id){
                            imagenes.put(id, response);
                        }

                    }
                    createList();
                }
            }
        }, 1000, 1000, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed image changes nothing in imagenes or the list.
                error.printStackTrace();
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(imageRequest);
    }
    /**
     * Bitmaps are looked up by each item's id, so imagenes keys must be item ids; an id with no
     * entry gives a null image.
     */
    private void createList() {
        for (int i = 0; i < establishmentItems.size(); i++) {
            EstablishmentModel establishmentModel = establishmentItems.get(i);
            establishmentModel.setImage(imagenes.get(establishmentModel.getId()));
        }
        if (adapterEstablishment != null) {
            adapterEstablishment.notifyDataSetChanged();
        }
    }

    /**
     * Shows the given id as a short toast.
     */
    public void callCategories(String id) {
        Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();
    }

    public void setContentBenefit(ContentBenefitFragment fragment) {
        this.contentBenefitFragment = fragment;
    }

    public void callMap(){
        Intent launchMap = new Intent(Intent.ACTION_VIEW, Uri.parse("20.675617,-100.4307223"));
    }

    @Override
    public void onClick(View view) {
        // coordenadas must have the form "lat,lng"; before the response it is null and the button
        // does nothing.
        if(view.getId()== R.id.map && coordenadas != null){
            // For coordenadas "1.5,2.5" this builds "geo:1.5,2.5?q=1.5,2.5(Label+Name)", asking a
            // maps app to place a pin at that point labelled with the text in parentheses.
            Intent googleMaps = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coordenadas + "?q=" + coordenadas + "(Label+Name)"));

            // startActivity throws ActivityNotFoundException when no installed app handles geo
            // URIs, so the toast below is shown instead of the fragment crashing.
            try {
                startActivity(googleMaps);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "No hay una aplicación de mapas", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

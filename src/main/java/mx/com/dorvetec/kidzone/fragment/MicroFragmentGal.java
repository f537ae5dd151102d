/*
 * Shows one client's site: a horizontal gallery of images plus the client name. call posts the
 * static idCliente to the site service, whose reply holds a galeria array of image URLs and some
 * text fields. Each URL gets its own image request, and each bitmap that comes back is appended as
 * a new row. Rows therefore appear in arrival order, and a failed image leaves no row. Picking a
 * client in MainActivity's spinner clears the rows and starts a new load; stringRequest marks the
 * current load, and the cancel in call and the owner check in callImages keep older replies out of
 * the list.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import java.util.Map;

import mx.com.dorvetec.kidzone.MainActivity;
import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.adapter.CategoryRecyclerViewAdapter;
import mx.com.dorvetec.kidzone.adapter.EstablishmentRecyclerViewAdapter5;
import mx.com.dorvetec.kidzone.helper.VolleySingleton;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;
import mx.com.dorvetec.kidzone.model.EstablishmentModelGal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroFragmentGal extends Fragment implements View.OnClickListener{

    EstablishmentRecyclerViewAdapter5 adapterEstablishment;
    private StringRequest stringRequest;

    ArrayList <CategoryEstablishmentModel> singleItems;

    ArrayList <EstablishmentModelGal> establishmentItems = new ArrayList<>();

    private ContentBenefitFragment contentBenefitFragment;

    Button mapa;

    TextView newTitle, newTitleHorario, newTitleUrl, newTitleSlogan;
    private String titleText;

    private String idEstado = "1";
    private String idClasificacion = "100";

    MainActivity mainActivity;

    ArrayList< Bitmap> imagenes = new ArrayList<>();
    TextView cliente;
    /**
     * Static with no initializer, so it is null until assigned. It keeps the last selection across
     * instances, and onCreate sends whatever value it holds.
     */
    public static String idCliente;

    /**
     * Coordinate text from the latest site reply.
     */
    public String coordenadas;

    private String idUsuarioRegistro = "100";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleText = CategoryRecyclerViewAdapter.categoriaselecc;
        mainActivity = ((MainActivity) getActivity());
        // Replaces any earlier spinner listener. Besides forwarding to MainActivity, it drives
        // each reload.
        mainActivity.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                mainActivity.onItemSelected(parent, v, position, id);
                // Reload the gallery for the newly selected client
                establishmentItems.clear();
                adapterEstablishment.notifyDataSetChanged();
                // The static field is updated first, so a later onCreate also uses this selection.
                idCliente = MainActivity.idClienteSelecc;
                call(idCliente, idUsuarioRegistro);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        View rootView = inflater.inflate(R.layout.micrositio_gal, container, false);
        newTitle = rootView.findViewById(R.id.direccion);
        newTitleHorario = rootView.findViewById(R.id.horario);
        newTitleUrl = rootView.findViewById(R.id.url);
        cliente = rootView.findViewById(R.id.clienteGal);

        RecyclerView recyclerViewEstablishment = rootView.findViewById(R.id.recyclerViewContentEstablishment);

        recyclerViewEstablishment.setHasFixedSize(true);
        // Horizontal, so the gallery scrolls sideways.
        recyclerViewEstablishment.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));

        adapterEstablishment = new EstablishmentRecyclerViewAdapter5(establishmentItems, getContext(), this, new EstablishmentRecyclerViewAdapter5.CustomItemClickListener() {
            @Override
            public void onItemClick(EstablishmentModelGal item) {
            }
        });

        recyclerViewEstablishment.setAdapter(adapterEstablishment);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so this first load uses idCliente as a previous selection left
        // it, or null.
        call(idCliente, idUsuarioRegistro);
    }

    /**
     * The second parameter hides the field of the same name. getParams sends the two arguments as
     * idUsuarioRegistro and idCliente.
     */
    private void call(final String id, final String idUsuarioRegistro) {
        // A request still in flight belongs to an earlier load; its reply must not reach the list.
        if (stringRequest != null) stringRequest.cancel();
        stringRequest = new StringRequest(Request.Method.POST, "https://kidszone.example/ws/sitio.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray JSONArrayImage;
                        JSONObject JSONObjectData;

                        if(response != null){
                            try {

                                JSONObjectData = new JSONObject(response);

                                // The variable is reused: from here on it holds the response_data
                                // object, not the whole reply.
                                JSONObjectData = JSONObjectData.getJSONObject("response_data");

                                JSONArrayImage = JSONObjectData.getJSONArray("galeria");

                                // Image requests are queued before the text fields are read. A
                                // missing text key therefore still lets the images load, but the
                                // client name is left unset.
                                for(int i = 0; i<JSONArrayImage.length(); i++) {

                                    String imagen = JSONArrayImage.getString(i);

                                    Log.e("..........", imagen);

                                    callImages(imagen);
                                }

                                Log.e("Strings", response);

                                    String cliente = JSONObjectData.getString("cliente");
                                    String direccion = JSONObjectData.getString("direccion");
                                    String horario = JSONObjectData.getString("horario");
                                    String slogan = JSONObjectData.getString("slogan");
                                    String url = JSONObjectData.getString("url");
                                    coordenadas = JSONObjectData.getString("coordenadas");

                                    // Only the client name is shown; the other fields are logged,
                                    // and coordenadas is also kept in its field.
                                    MicroFragmentGal.this.cliente.setText(cliente);

                                    Log.e("slogan", slogan);
                                    Log.e("direccion", direccion);
                                    Log.e("horario", horario);
                                    Log.e("url", url);
                                    Log.e("coordenadas", coordenadas);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("idUsuarioRegistro", idUsuarioRegistro);
                params.put("idCliente", id);


                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Each call loads one gallery image, decoded to at most 1080 by 1080 in RGB_565. A failure
     * only prints its stack trace.
     */
    public void callImages(String enlace){

        Log.e("callImage", enlace);
        // The load this image belongs to; once call() starts another, its bitmap is dropped.
        final StringRequest owner = stringRequest;

        ImageRequest imageRequest = new ImageRequest(enlace, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // owner equals stringRequest only while no newer call() has run. Example: load A
                // queues three images, then the user picks another client and call() sets
                // stringRequest to B. A's images then arrive, fail the check and add nothing.
                if (response != null && owner == stringRequest) {
                    EstablishmentModelGal establishmentModel = new EstablishmentModelGal();

                    establishmentModel.setImage(response);

                    establishmentItems.add(establishmentModel);

                    adapterEstablishment.notifyDataSetChanged();
                }
            }
        }, 1080, 1080, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        VolleySingleton.getInstance(this).addToRequestQueue(imageRequest);
    }

    /**
     * Sets each row's image from imagenes at the position given by the row's id. The id must be a
     * valid index into that list, or get throws IndexOutOfBoundsException.
     */
    private void createList() {

        for (EstablishmentModelGal item: establishmentItems) {
            item.setImage(imagenes.get(item.getId()));
        }
        adapterEstablishment.notifyDataSetChanged();
    }

    /**
     * Needs an attached fragment so that getActivity() gives the toast a context.
     */
    public void callCategories(String clase) {
        Toast toast = Toast.makeText(getActivity(),clase,Toast.LENGTH_SHORT);
        toast.show();
    }

    public void setContentBenefit(ContentBenefitFragment contentFragment) {
        contentBenefitFragment=contentFragment;
    }

    public void callMap(){
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("20.675617,-100.4307223"));
    }

    @Override
    public void onClick(View v) {
    }


}

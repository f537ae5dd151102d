package mx.com.dorvetec.kidzone.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.adapter.EstablishmentRecyclerViewAdapter;
import mx.com.dorvetec.kidzone.helper.VolleySingleton;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the establishments for idCliente with a POST request, then requests one image per entry,
 * and attaches the images to establishmentItems once every image request has answered.
 */
public class MicroFragmentRec extends Fragment implements View.OnClickListener {
    TextView cliente;
    public static String Cliente;
    private StringRequest stringRequest;

    EstablishmentRecyclerViewAdapter adapterEstablishment;
    ArrayList<EstablishmentModel> establishmentItems = new ArrayList<>();
    ArrayList<CategoryEstablishmentModel> singleItems;
    /**
     * Position in establishmentItems to its bitmap, null where the image failed.
     */
    HashMap<Integer, Bitmap> imagenes = new HashMap<>();

    // Set here as well as in onCreateView, since onCreate's request may be sent before that runs.
    private String idEstado = "22", idClasificacion = "7", idCliente = "1", idUsuarioRegistro = "100";
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.micrositio_rec, container, false);

        idEstado = "22";
        idClasificacion = "7";
        idCliente = "1";
        idUsuarioRegistro = "100";
        createData();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
        * SE CONSUME EL ENDPOINT PARA OBTENER 1er PARTE DE LA INFORMACION
        * */
        stringRequest = new StringRequest(Request.Method.POST, "https://kidzone.example/ws/sitio.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                    if (response != null) {
                        try {
                            Log.e("Strings", response);
                            JSONArray respuesta = new JSONArray(response);

                            //SE AGREGAN LOS DATOS DE lOS CLIENTES
                            for (int i = 0; i < respuesta.length(); i++) {
                                JSONObject obj = respuesta.getJSONObject(i);
                                EstablishmentModel establishmentItem = new EstablishmentModel();

                                // idCliente must be a numeric string. Only JSONException is caught
                                // here, so a non-numeric value throws NumberFormatException from
                                // the listener.
                                establishmentItem.setId(Integer.parseInt(obj.getString("idCliente")));
                                establishmentItem.setTitle(obj.getString("cliente"));

                                establishmentItems.add(establishmentItem);
                            }

                            //SE CONSUMEN LAS IMAGENES SI HAY
                            if (establishmentItems.size() > 0){
                                // This second pass makes one image request per array element,
                                // each filed under its element's position.
                                for (int i = 0; i < respuesta.length(); i++) {
                                    JSONObject obja = respuesta.getJSONObject(i);
                                    String path = obja.getString("imagen");

                                    callImages(path, i);
                                    Log.e("Strings", path);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                // Volley calls getParams when it builds the request body, so these fields are read
                // when the request is sent, not when it is created. idEstado and idClasificacion
                // are never sent.
                params.put("idCliente", idCliente );
                params.put("idUsuarioRegistro", idUsuarioRegistro);

                return params;
            }
        };

        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Decodes the image at path into a bitmap of at most 100x100 pixels in RGB_565 and files it
     * under position; a failed request files null there, so createList still runs.
     */
    public void callImages(String path, final int position){
        Log.e("callImage", path);
        ImageRequest imageRequest = new ImageRequest(path,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        if (response != null) {
                            imagenes.put(position, response);
                            Log.e("response", ""+imagenes.size());
                            // Fires once, on the answer (bitmap or failure) that makes the counts
                            // equal. For example, with 3 items the third answer triggers createList.
                            if(imagenes.size() == establishmentItems.size()){
                                Log.e("If images", ""+imagenes.size());
                                createList();
                            }

                        }
                    }
                }, 100, 100, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        imagenes.put(position, null);
                        if(imagenes.size() == establishmentItems.size()){
                            createList();
                        }
                    }
                });

        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(this).addToRequestQueue(imageRequest);
    }


    /**
     * Pairs each entry of establishment_text_array with an icon by index. The array must have at
     * most 17 entries, or icon_categories[i] throws ArrayIndexOutOfBoundsException.
     */
    private void createData() {
        singleItems = new ArrayList<>();

        String[] title = getResources().getStringArray(R.array.establishment_text_array);

        int[] icon_categories = {R.drawable.ic_categoria1, R.drawable.ic_categoria2, R.drawable.ic_categoria3, R.drawable.ic_categoria4,
                R.drawable.ic_categoria5, R.drawable.ic_categoria6, R.drawable.ic_categoria7, R.drawable.ic_categoria8,
                R.drawable.ic_categoria9, R.drawable.ic_categoria10, R.drawable.ic_categoria11, R.drawable.ic_categoria12,
                R.drawable.ic_categoria13, R.drawable.ic_categoria14, R.drawable.ic_categoria15, R.drawable.ic_categoria16,
                R.drawable.ic_categoria17};

        Log.e("Strings", ""+title.length);
        Log.e("Imagenes", ""+icon_categories.length);
        for(int i = 0; i < title.length; i++) {
            singleItems.add(new CategoryEstablishmentModel(title[i], icon_categories[i]));
        }
    }

    /**
     * Assigns imagenes.get(i) to item i by position.
     */
    private void createList() {

        for(int i = 0; i < establishmentItems.size(); i++){
            establishmentItems.get(i).setImage(imagenes.get(i));
        }
        // the adapter is not created in this fragment
        if (adapterEstablishment != null) {
            adapterEstablishment.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}

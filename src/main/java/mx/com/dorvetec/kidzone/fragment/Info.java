/*
 * Fetches a list of establishments by POST when the fragment is created, then loads a small bitmap
 * for each one and attaches the bitmaps to the items by list position. onCreate builds and queues
 * the text request. Its listener parses a JSON array into establishmentItems and sends one image
 * request per element through callImages. Each image callback records a result in imagenes, and
 * the callback that brings the count up to the number of items runs createList. onCreateView
 * inflates the layout and builds a separate category list from resources.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class Info extends Fragment implements View.OnClickListener {
    /**
     * Filled only by the text response, in array order, so an item's index is the key its bitmap
     * is filed under in imagenes.
     */
    ArrayList<EstablishmentModel> establishmentItems = new ArrayList<>();
    /**
     * Position in establishmentItems to its bitmap, null where the image failed.
     */
    HashMap<Integer, Bitmap> imagenes = new HashMap<>();
    EstablishmentRecyclerViewAdapter adapterEstablishment;
    ArrayList<CategoryEstablishmentModel> singleItems;
    private StringRequest stringRequest;
    // Set here as well as in onCreateView, since onCreate's request may be sent before that runs.
    private String idEstado = "22", idClasificacion = "7", idCliente = "1", idUsuarioRegistro = "100";
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {

        }
    }
    /**
     * Fragments need a public no-argument constructor, because the framework calls it when it
     * recreates the fragment.
     */
    public Info() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volley delivers both listeners on the main thread, so establishmentItems and imagenes
        // are only touched from that thread.
        stringRequest = new StringRequest(Request.Method.POST, "https://api.example/ws/sitio.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                Log.e("Strings", response);
                                // The body must be a top-level JSON array. An object or malformed
                                // text throws JSONException, which the catch below logs, leaving
                                // no items and sending no image requests.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    EstablishmentModel m = new EstablishmentModel();
                                    // getString returns any JSON value as text, so the id may
                                    // arrive as a number or a string, but parseInt then needs
                                    // plain digits; for example "12" gives 12.
                                    m.setId(Integer.parseInt(jsonObject.getString("idCliente")));
                                    m.setTitle(jsonObject.getString("cliente"));
                                    establishmentItems.add(m);
                                }
                                // Sends one image request per array element. The requests run
                                // independently, and each one files its bitmap under its position.
                                if (establishmentItems.size() > 0) {
                                    // Index j matches the item's index in establishmentItems
                                    // because the list started empty and items were appended in
                                    // this same array order.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                                        String img = jsonObject.getString("imagen");
                                        callImages(img, j);
                                        Log.e("Strings", img);
                                    }
                                }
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
                params.put("idCliente", idCliente);
                params.put("idUsuarioRegistro", idUsuarioRegistro);
                return params;
            }
        };

        //Agregar el objeto StringRequest a la cola
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        idEstado = "22";
        idClasificacion = "7";
        idCliente = "1";
        idUsuarioRegistro = "100";
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.info, container, false);

        createData();

        return rootView;
    }

    /**
     * Bitmaps are filed under their item's position, a failed image as null, and the list is built
     * once every item's image has answered.
     */
    public void callImages(String imagen, final int position) {
        Log.e("callImage", imagen);
        // Volley decodes the image scaled to fit within 100 by 100 pixels, following CENTER_CROP,
        // in RGB_565, which takes two bytes per pixel and has no alpha channel.
        ImageRequest imageRequest = new ImageRequest(imagen, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (response != null) {

                    imagenes.put(position, response);
                    Log.e("response", "" + imagenes.size());
                    // Keys are positions, so a repeated answer for the same position does not
                    // raise the count. With three items, the callbacks for 0, 1 and 2 each add a
                    // key, and whichever arrives last brings the size to 3 and runs createList.
                    if (imagenes.size() == establishmentItems.size()) {
                        Log.e("If images", "" + imagenes.size());
                        createList();
                    }
                }
            }
        }, 100, 100, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                imagenes.put(position, null);
                if (imagenes.size() == establishmentItems.size()) {
                    createList();
                }
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(imageRequest);
    }

    /**
     * Data for Recycler View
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
        // Each string is paired with the drawable at the same index, so the resource array may
        // hold at most 17 entries; an 18th would make id[i] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < items.length; i++) {
            CategoryEstablishmentModel singleItem = new CategoryEstablishmentModel(items[i], id[i]);
            singleItems.add(singleItem);
        }
    }
    /**
     * Pairs items and bitmaps by position.
     */
    private void createList(){
        for (int i = 0; i < establishmentItems.size(); i++){
            // imagenes.get returns null for a position with no entry or a failed image, so such
            // items get a null image.
            establishmentItems.get(i).setImage(imagenes.get(i));
        }
        // The adapter is never created in this fragment
        if (adapterEstablishment != null) {
            adapterEstablishment.notifyDataSetChanged();
        }
    }
}

/*
 * Shows a vertical list of promotions for one client, each row with a small image that loads
 * separately. onCreate posts the state, client and user ids to the promotions service. The reply
 * builds one EstablishmentModel per entry, reserves a key for it in imagenes and queues an image
 * request under the same client id. Each bitmap that arrives is stored under its key, and
 * createList copies every stored bitmap onto its row before refreshing the adapter. The reply
 * handler uses the adapter made in onCreateView, so the view must exist when the reply is
 * delivered.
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
import mx.com.dorvetec.kidzone.adapter.EstablishmentRecyclerViewAdapter3;
import mx.com.dorvetec.kidzone.helper.VolleySingleton;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroFragmentCup extends Fragment {

    EstablishmentRecyclerViewAdapter3 adapterEstablishment;
    private StringRequest stringRequest;

    ArrayList <CategoryEstablishmentModel> singleItems;

    ArrayList <EstablishmentModel> establishmentItems = new ArrayList<>();

    private ContentBenefitFragment contentBenefitFragment;

    TextView newTitle;
    private String titleText;

    private String idEstado = "22";
    /**
     * idClasificacion still holds "7" when onCreate passes it to call, because only onCreateView
     * replaces it.
     */
    private String idClasificacion = "7";

    MainActivity mainActivity;

    /**
     * Maps client id to bitmap. Each parsed row adds its key with a null value before its image is
     * requested, and callImages can store a bitmap only under a key already present.
     */
    HashMap<Integer, Bitmap> imagenes = new HashMap<>();
    TextView cliente;
    /**
     * Static, so every instance shares it and sends it with each promotions request; it stays "0"
     * unless reassigned.
     */
    public static String idCliente = "0";
    public static String Cliente;

    public String promo;

    private String idUsuarioRegistro = "100";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate has already run by this point and queued its request for the chosen state.
        // These copies only matter for values read later.
        idEstado = MainActivity.estadoSeleccid;
        idClasificacion = CategoryRecyclerViewAdapter.categoriaid;
        titleText = CategoryRecyclerViewAdapter.categoriaselecc;
        mainActivity = ((MainActivity) getActivity());
        // A spinner keeps one item-selected listener, so this one replaces any earlier one; it
        // only forwards the event to MainActivity.
        mainActivity.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                mainActivity.onItemSelected(parent, v, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        View rootView = inflater.inflate(R.layout.micrositio_cup, container, false);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerViewContentEstablishment);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));

        // A row click ignores the clicked item. Once setContentBenefit has supplied a fragment,
        // the click asks it to show the fragment named by that class string; before then a click
        // does nothing.
        adapterEstablishment = new EstablishmentRecyclerViewAdapter3(establishmentItems, getContext(), this, new EstablishmentRecyclerViewAdapter3.CustomItemClickListener() {
            @Override
            public void onItemClick(EstablishmentModel item) {
                if (contentBenefitFragment!=null) {
                    contentBenefitFragment.showFragment("mx.com.dorvetec.kidzone.fragment.MicroFragment");
                }
            }
        });

        recyclerView.setAdapter(adapterEstablishment);

        cliente = rootView.findViewById(R.id.clienteCup);
        cliente.setText(Cliente);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idEstado = MainActivity.estadoSeleccid;
        // Runs before onCreateView, so the request is queued with the state read just above.
        call(idClasificacion, idEstado);
    }

    /**
     * The POST body has exactly three fields: the user id field, estadoSeleccid as idEstado, and
     * the static idCliente as read when Volley builds the body. The first argument is not placed
     * in it.
     */
    private void call(String id, String estadoSeleccid) {
        stringRequest = new StringRequest(Request.Method.POST, "https://kidszone.example/ws/promociones.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray JSONArrayResult;

                        if(response != null){
                            try {

                                JSONObject jsonObject = null;
                                EstablishmentModel establishmentModel;

                                jsonObject = new JSONObject(response);

                                promo = jsonObject.getString("response_message");

                                Log.e("Promos",promo);

                                // A missing key or wrong type throws JSONException and ends
                                // parsing. Rows added before that stay in establishmentItems, but
                                // the notify after the loop is skipped.
                                JSONArrayResult = jsonObject.getJSONArray("response_data");

                                Log.e("Strings", response);
                                for(int i = 0; i<JSONArrayResult.length(); i++) {

                                    jsonObject = JSONArrayResult.getJSONObject(i);


                                    establishmentModel = new EstablishmentModel();
                                    // idCliente arrives as a string and must parse as a decimal
                                    // int; the catch below handles only JSONException. Two entries
                                    // with the same id share one imagenes key, so both rows get
                                    // whichever bitmap is stored last.
                                    establishmentModel.setId(Integer.parseInt(jsonObject.getString("idCliente")));
                                    establishmentModel.setTitle(jsonObject.getString("cliente"));
                                    establishmentModel.setTitle2(jsonObject.getString("promocion"));
                                    establishmentModel.setTitle3(jsonObject.getString("costo"));

                                    String imagen = jsonObject.getString("imagen");

                                    // Reserve a slot; the bitmap is filled in once the image request returns
                                    imagenes.put(establishmentModel.getId(),null);

                                    callImages(imagen, establishmentModel.getId());

                                    // The rows show below; createList refreshes them as each
                                    // image arrives.
                                    establishmentItems.add(establishmentModel);


                                }
                                adapterEstablishment.notifyDataSetChanged();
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
                params.put("idEstado", estadoSeleccid);
                params.put("idCliente", idCliente);



                return params;
            }
        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Stores the bitmap under id only if that key already exists. The loop compares keys by value,
     * since the Integer is unboxed to int. A put on an existing key replaces the value without
     * changing the map's structure, so the iteration is not disturbed. Example: keys 5 and 9 are
     * reserved and the bitmap for 9 arrives first, giving {5: null, 9: bitmap}.
     */
    public void callImages(String enlace, int id){
        // Volley decodes the image to at most 250 by 250 with CENTER_CROP sizing, in RGB_565 (no
        // alpha, two bytes per pixel). A failed image only prints its stack trace and leaves the
        // slot null.
        ImageRequest imageRequest = new ImageRequest(enlace, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (response != null) {
                    for(HashMap.Entry<Integer, Bitmap> entry: imagenes.entrySet()){
                        if(entry.getKey() == id){
                            imagenes.put(id,response);
                        }

                    }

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
     * Pairs each title in establishment_text_array with the drawable at the same index. There are
     * 17 drawables, so an array longer than 17 throws ArrayIndexOutOfBoundsException.
     */
    private void createData() {
        singleItems = new ArrayList<>();

        String [] title = this.getResources().getStringArray(R.array.establishment_text_array);
        int [] photos = {R.drawable.ic_categoria1,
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
                R.drawable.ic_categoria17,};

        Log.e("Strings", ""+title.length);
        Log.e("Imagenes", ""+photos.length);

        for (int i = 0; i < title.length; ++i) {
            singleItems.add(new CategoryEstablishmentModel(title[i], photos[i]));
        }
    }

    /**
     * A row whose image has not arrived or has failed gets null from imagenes. The adapter then
     * rebinds once for every image that arrives.
     */
    private void createList() {
        for (EstablishmentModel item: establishmentItems) {
            item.setImage(imagenes.get(item.getId()));
        }

        adapterEstablishment.notifyDataSetChanged();
    }

    /**
     * Needs the fragment attached so that getActivity() supplies a context for the toast.
     */
    public void callCategories(String clase) {
        Toast toast = Toast.makeText(getActivity(),clase,Toast.LENGTH_SHORT);
        toast.show();
    }

    public void setContentBenefit(ContentBenefitFragment contentFragment) {
        contentBenefitFragment=contentFragment;
    }



}

/*
 * Shows a horizontal row of category tiles, a state spinner hosted by MainActivity, and a vertical
 * list of establishments for the chosen state and category. Each change of state or category
 * clears the list and posts both ids to a web service through Volley. Each returned establishment
 * is added to the list and its image is fetched separately. As each image arrives it is stored in
 * imagenes and copied onto the list items, keyed by client id. Tapping an establishment publishes
 * its id through static fields and asks ContentBenefitFragment to show the microsite fragment.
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
import java.util.Iterator;
import java.util.Map;

import mx.com.dorvetec.kidzone.MainActivity;
import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.adapter.CategoryRecyclerViewAdapter;
import mx.com.dorvetec.kidzone.adapter.EstablishmentRecyclerViewAdapter;
import mx.com.dorvetec.kidzone.helper.VolleySingleton;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
This class is a fragment that displays the different discounts available in the application.
It is divided below:
<li>Selector for selecting the desired category.</li>
<li>List of establishments.</li>

@see MainActivity
 */
public class DiscountsFragment extends Fragment{

MainActivity mainActivity;

public static int promociones;

TextView newTitle;
private ContentBenefitFragment contentBenefitFragment;


MicroFragment micro;
MicroFragmentCup mccup;
MicroFragmentGal mcgal;

EstablishmentRecyclerViewAdapter adapterEstablishment;

/**
 * List of items to show in list view
 */
ArrayList<EstablishmentModel> establishmentItems = new ArrayList<>();
ArrayList<CategoryEstablishmentModel> singleItems;

private StringRequest stringRequest;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    idEstado = MainActivity.estadoSeleccid;

    idClasificacion = CategoryRecyclerViewAdapter.categoriaid;
    // The host activity must be a MainActivity, or this cast throws ClassCastException; the
    // spinner and the selected-client id live there.
    mainActivity = (MainActivity)this.getActivity();

    // Each onCreateView replaces the spinner's listener, so the activity's own onItemSelected is
    // forwarded first to keep its handling running.
    mainActivity.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            mainActivity.onItemSelected(parent, view, pos, id);
            // Map the selected state name to its service id
            String estadoSeleccionado = mainActivity.getSpinner().getSelectedItem().toString();
            // The names are matched across four separate if chains, and each name appears in only
            // one of them, so at most one assignment runs; for example "Jalisco" sets idEstado to
            // "14". A name matched by none keeps the previous idEstado.
            if( estadoSeleccionado.equals("Querétaro") ) idEstado = "22";
            else if( estadoSeleccionado.equals("Nuevo León") ) idEstado = "19";
            else if( estadoSeleccionado.equals("Distrito Federal") ) idEstado = "9";
            else if( estadoSeleccionado.equals("Jalisco") ) idEstado = "14";
            else if( estadoSeleccionado.equals("Guanajuato") ) idEstado = "11";
            else if( estadoSeleccionado.equals("Baja California") ) idEstado = "2";
            else if( estadoSeleccionado.equals("Puebla") ) idEstado = "21";

             if( estadoSeleccionado.equals("Aguascalientes") ) idEstado = "1";
            else if( estadoSeleccionado.equals("Baja California Sur") ) idEstado = "3";
            else if( estadoSeleccionado.equals("Campeche") ) idEstado = "4";
            else if( estadoSeleccionado.equals("Coahuila") ) idEstado = "5";
            else if( estadoSeleccionado.equals("Colima") ) idEstado = "6";
            else if( estadoSeleccionado.equals("Chiapas") ) idEstado = "7";
            else if( estadoSeleccionado.equals("Durango") ) idEstado = "10";
            else if( estadoSeleccionado.equals("Guerrero") ) idEstado = "12";

             if( estadoSeleccionado.equals("Hidalgo") ) idEstado = "13";
            else if( estadoSeleccionado.equals("Chihuahua") ) idEstado = "8";
            else if( estadoSeleccionado.equals("Estado de México") ) idEstado = "15";
            else if( estadoSeleccionado.equals("Michoacán") ) idEstado = "16";
            else if( estadoSeleccionado.equals("Morelos") ) idEstado = "17";
            else if( estadoSeleccionado.equals("Nayarit") ) idEstado = "18";
            else if( estadoSeleccionado.equals("Oaxaca") ) idEstado = "20";
            else if( estadoSeleccionado.equals("Quintana Roo") ) idEstado = "23";

            if( estadoSeleccionado.equals("San Luis Potosí") ) idEstado = "24";
            else if( estadoSeleccionado.equals("Sinaloa") ) idEstado = "25";
            else if( estadoSeleccionado.equals("Sonora") ) idEstado = "26";
            else if( estadoSeleccionado.equals("Tabasco") ) idEstado = "27";
            else if( estadoSeleccionado.equals("Tamaulipas") ) idEstado = "28";
            else if( estadoSeleccionado.equals("Tlaxcala") ) idEstado = "29";
            else if( estadoSeleccionado.equals("Veracruz") ) idEstado = "30";
            else if( estadoSeleccionado.equals("Yucatán") ) idEstado = "31";
            else if( estadoSeleccionado.equals("Zacatecas") ) idEstado = "32";


            // The old items are cleared and the adapter told at once, so the list goes empty while
            // the new request is in flight instead of showing the previous state's establishments.
            establishmentItems.clear();
            adapterEstablishment.notifyDataSetChanged();

            call(idClasificacion, idEstado);


        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    });


    View view = inflater.inflate(R.layout.fragment_discount, container, false);
    // Runs before the category adapter is built, because that adapter is handed singleItems.
    createData();

    final TextView title = view.findViewById(R.id.categoriaText);

    //CATEGORY RECYCLER
    RecyclerView recyclerView = view.findViewById(R.id.recyclerViewCategories);
    // The row's size does not change with its content, which lets RecyclerView skip re-measuring
    // the row when items change.
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);

    /**
     * Bind data to recycler view adapter
     */
    CategoryRecyclerViewAdapter categoryAdapter = new CategoryRecyclerViewAdapter(getActivity(), singleItems, new CategoryRecyclerViewAdapter.ItemClickListener() {


        @Override
        public void onItemClick(CategoryEstablishmentModel model) {
            /**
             * Select the category id that matches the clicked title
             */
            String titleText = model.getTitle();
            // getView() is non-null here because clicks can only reach this listener while the
            // view is attached.
            TextView categoriaText = getView().findViewById(R.id.categoriaText);
            // Independent checks on the tile title: "Salud" sets "10", for example. A title with
            // no match leaves idClasificacion unchanged, but the request is still sent and the
            // heading still shows the new title.
            if ( titleText.equals("Restaurantes")) idClasificacion = "3";
            if ( titleText.equals("Ludotecas")) idClasificacion = "14";
            if ( titleText.equals("Salud")) idClasificacion = "10";
            if ( titleText.equals("Parques y Museos")) idClasificacion = "12";
            if ( titleText.equals("Fiestas")) idClasificacion = "9";
            if ( titleText.equals("Escuelas")) idClasificacion = "8";
            if ( titleText.equals("Moda")) idClasificacion = "11";

            if ( titleText.equals("Entretenimiento")) idClasificacion = "2";
            if ( titleText.equals("Extraescolar")) idClasificacion = "5";
            if ( titleText.equals("Jugueterías")) idClasificacion = "13";
            if ( titleText.equals("Bebés")) idClasificacion = "6";
            if ( titleText.equals("Mamás")) idClasificacion = "18";
            if ( titleText.equals("Uniformes")) idClasificacion = "16";
            if ( titleText.equals("Mueblerías")) idClasificacion = "17";

            if ( titleText.equals("Cerca de la ciudad")) idClasificacion = "20";
            if ( titleText.equals("Protección")) idClasificacion = "19";
            if ( titleText.equals("Campamentos")) idClasificacion = "15";

            establishmentItems.clear();
            adapterEstablishment.notifyDataSetChanged();

            call(idClasificacion, idEstado);

            // The title is kept in the field as well as shown, so the chosen category name
            // outlives this click.
            DiscountsFragment.this.titleText = titleText;
            categoriaText.setText(DiscountsFragment.this.titleText);

        }

    });
    /**
     * Set Adapter to recycler view
     */
    recyclerView.setAdapter(categoryAdapter);

    /**
     * ESTABLISHMENT RECYCLER
     */
    RecyclerView estRecyclerView = view.findViewById(R.id.recyclerViewContentEstablishment);
    estRecyclerView.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    estRecyclerView.setLayoutManager(layoutManager);

    /**
     * Bind data to recycler view adapter
     */
    adapterEstablishment = new EstablishmentRecyclerViewAdapter(establishmentItems, getContext(), this,
            new EstablishmentRecyclerViewAdapter.CustomItemClickListener() {
                @Override
                public void onItemClick(EstablishmentModel model) {

                    // Clicks do nothing until setContentBenefit has supplied the container
                    // fragment.
                    if(contentBenefitFragment != null){

                        int idCliente = model.getId();

                        // The target fragment is named by its fully qualified class name; the id
                        // is then passed to the three microsite fragments and MainActivity as a
                        // string through their static fields.
                        contentBenefitFragment.showFragment("mx.com.dorvetec.kidzone.fragment.MicrositioFragment");

                        MicroFragment.idCliente = idCliente+"";
                        MicroFragmentCup.idCliente = idCliente+"";
                        MicroFragmentGal.idCliente = idCliente+"";
                        MainActivity.idClienteSelecc = idCliente+"";
                    }

                }
            });
    /**
     * Set Adapter to recycler view
     */
    estRecyclerView.setAdapter(adapterEstablishment);

    return view;

}

@Override
public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);

    // Fragment creates this before onCreateView, so the first request reads the state the spinner
    // shows here and uses the default idClasificacion "3".
    idEstado = MainActivity.estadoSeleccid;
    call(idClasificacion, idEstado);

}

/**
 * Posts the state and category ids and appends one EstablishmentModel per entry of
 * "response_data", then shows them; createList refreshes them as their images arrive. A request
 * still in flight is cancelled first, so only the latest choice reaches the list.
 */
private void call(String idClasificacion, String idEstado) {
    if (stringRequest != null) stringRequest.cancel();
    stringRequest = new StringRequest(Request.Method.POST, "https://api.example/ws/sitios.php", new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {

            if (response != null)
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // A response without "response_data" throws JSONException here, so nothing is
                    // added and the list stays as it was cleared.
                    JSONArray jsonArray = jsonObject1.getJSONArray("response_data");
                    // Logs the whole response body at error level under the "Strings" tag.
                    Log.e("Strings", response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);


                        EstablishmentModel establishmentModel = new EstablishmentModel();
                        // idCliente arrives as a string and is parsed to int; a non-numeric value
                        // throws NumberFormatException, which the JSONException catch below does
                        // not handle.
                        establishmentModel.setId(Integer.parseInt(jsonObject.getString("idCliente")));
                        establishmentModel.setTitle(jsonObject.getString("cliente"));

                        establishmentModel.setTitle2(jsonObject.getString("slogan"));
                        establishmentModel.setTitle3(jsonObject.getString("direccion"));

                        String imagen = jsonObject.getString("imagen");
                        // A null placeholder is stored for each id so that callImages finds the
                        // key when the bitmap arrives; without it the loaded image would not be
                        // stored.
                        imagenes.put(establishmentModel.getId(), null);

                        // The image request is queued before the item is added, but Volley
                        // delivers responses later on the main thread, so the item is already in
                        // the list when createList runs.
                        callImages( imagen, establishmentModel.getId() );
                        establishmentItems.add(establishmentModel);
                    }
                    // Shows the new items right away, without images; each arriving image
                    // refreshes the list again through createList.
                    adapterEstablishment.notifyDataSetChanged();
                } catch (JSONException e) {
                    // If parsing fails partway, items added before the failure stay in the list
                    // but are only redrawn when a later image triggers createList.
                    e.printStackTrace();

                }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }) {
        // Volley calls this when building the POST body and form-encodes the map; it reads the ids
        // passed to call, not the fields, so a later selection cannot change a request already
        // built.
        @Override
        public Map<String, String> getParams() throws AuthFailureError {

            Map<String, String> params = new HashMap<>();
            params.put("idEstado", idEstado);
            params.put("idClasificacion", idClasificacion);

            return params;
        }
    };
    //adding the string request to request queue
    VolleySingleton.getInstance(DiscountsFragment.this).addToRequestQueue(stringRequest);

}

/**
 * Downloads one establishment image and, on success, stores it under idCliente and rebuilds the
 * images on all list items. The bitmap is decoded to fit within 250 by 250 pixels with CENTER_CROP
 * in RGB_565, two bytes per pixel, so a full-size image takes 250 × 250 × 2 = 125,000 bytes.
 */
public void callImages(String url, final int idCliente){

            ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {

                    if( response != null ){
                        // Replacing the value of a key that is already present is not a structural
                        // change to a HashMap, so putting inside this loop does not throw
                        // ConcurrentModificationException. If the id has no entry, the bitmap is
                        // not stored.
                        Iterator it = imagenes.entrySet().iterator();
                        while ( it.hasNext()) {

                            final Map.Entry m =(Map.Entry) it.next();
                            if( ((int) m.getKey() == idCliente) ){

                                imagenes.put( idCliente, response);

                            }

                        }
                        // Rebuilds every item's image once per arriving bitmap, so a list of n
                        // establishments is walked n times as the images come in.
                        createList();
                    }
                }
            },250,250,ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the placeholder for this id stays null, so the item is shown
                    // without an image.
                    error.printStackTrace();
                }
            });

    VolleySingleton.getInstance(DiscountsFragment.this).addToRequestQueue(imageRequest);

}

/**
 * Prepare and load categories of establishment list
 */
private void createData() {
    // A new list is made on each call, so repeated onCreateView calls do not duplicate categories.
    singleItems = new ArrayList<>();
    //obtain respective title from string resource
    String categoryTitles[] = getResources().getStringArray(R.array.establishment_text_array);

    //obtain respective category icons from drawable
    int[] category_icon = {R.drawable.ic_categoria1, R.drawable.ic_categoria2,
                           R.drawable.ic_categoria3, R.drawable.ic_categoria4,
                           R.drawable.ic_categoria5, R.drawable.ic_categoria6,
                           R.drawable.ic_categoria7, R.drawable.ic_categoria8,
                           R.drawable.ic_categoria9, R.drawable.ic_categoria10,
                           R.drawable.ic_categoria11, R.drawable.ic_categoria12,
                           R.drawable.ic_categoria13, R.drawable.ic_categoria14,
                           R.drawable.ic_categoria15, R.drawable.ic_categoria16,
            R.drawable.ic_categoria17};

    Log.e("Strings",categoryTitles.length+"");
    Log.e("Imagenes",category_icon.length+"");

    // Titles and icons are paired by position, so the string array may hold at most 17 entries; a
    // longer array would index past category_icon and throw.
    for (int i = 0; i < categoryTitles.length; i++) {
        CategoryEstablishmentModel item = new CategoryEstablishmentModel(categoryTitles[i], category_icon[i]);
        singleItems.add(item);
    }
}

/**
 * Maps client id to its loaded bitmap, or to null while the image is pending or failed. Entries
 * from earlier requests are kept, and createList only reads the ids of current items.
 */
HashMap<Integer, Bitmap> imagenes = new HashMap<>();

/**
 * Copies each item's bitmap, or null, from imagenes and redraws the list; items whose id has no
 * entry also get null.
 */
private void createList() {
            //Assign each loaded image to its establishment
            for (EstablishmentModel mod: establishmentItems) {
                Bitmap img = imagenes.get(mod.getId());

                mod.setImage(img);

            }
            adapterEstablishment.notifyDataSetChanged();
}

/**
 * Shows the given category id briefly in a toast.
 */
public void callCategories( String idCategory ) {
    Toast.makeText(this.getActivity(), idCategory,Toast.LENGTH_SHORT).show();
}



/**
 * Supplies the fragment that item clicks use to switch to the microsite view; until it is set,
 * item clicks are ignored.
 */
public void setContentBenefit(ContentBenefitFragment contentBenefitFragment) {
    this.contentBenefitFragment = contentBenefitFragment;
}

/**
 * Static, so the selected state is shared by every instance of this fragment and with other
 * classes; its value starts as "22" and is replaced from MainActivity.estadoSeleccid in onCreate
 * and onCreateView.
 */
public static String idEstado = "22";
/**
 * Used by the first request in onCreate. onCreateView then replaces it with
 * CategoryRecyclerViewAdapter.categoriaid without sending a new request.
 */
private String idClasificacion = "3";
private String titleText = "Restaurantes";

}

/*
 * Inflates the same layout the events list uses and sets a layout manager on its RecyclerView, but
 * loads no data and attaches no adapter. createData reads the category strings, builds a
 * twelve-entry icon array and logs both lengths.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

public class GasolineFragment extends Fragment implements View.OnClickListener{

    //ArrayList for Establishment
    ArrayList<EstablishmentModel> establishmentItems = new ArrayList<>();

    ArrayList<CategoryEstablishmentModel> singleItems;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_eventos, container, false);

        // Needs only resources, so it can run before any view lookup.
        createData();

        //For category : Establishment
        RecyclerView recyclerViewCategoryEstablishment = v.findViewById(R.id.recyclerViewContentEstablishment);
        // This lookup and the one below return the same view. The vertical layout manager set
        // afterwards therefore replaces this horizontal one.
        recyclerViewCategoryEstablishment.setHasFixedSize(true);
        recyclerViewCategoryEstablishment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // For Establishment
        RecyclerView recyclerViewContentEstablishment = v.findViewById(R.id.recyclerViewContentEstablishment);
        recyclerViewContentEstablishment.setHasFixedSize(true);
        // This is the layout manager that stays on the shared RecyclerView.
        recyclerViewContentEstablishment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return v;
    }

    private void createData(){
        singleItems = new ArrayList<>();

        String[] stringArray = this.getResources().getStringArray(R.array.establishment_text_array);
        // Every entry is the same drawable, twelve in all.
        int[] imagesArray = new int[] {
                R.drawable.ic_action_name,
                R.drawable.ic_action_name,
                R.drawable.ic_action_name,
                R.drawable.ic_action_name,
                R.drawable.ic_action_name,
                R.drawable.ic_action_name,
                R.drawable.ic_action_name,
                R.drawable.ic_action_name,
                R.drawable.ic_action_name,
                R.drawable.ic_action_name,
                R.drawable.ic_action_name,
                R.drawable.ic_action_name

        };

        Log.e("Strings", "" + stringArray.length);
        Log.e("Imagenes", "" + imagesArray.length);

        for (int i = 0; i < stringArray.length; i++) {
        }
    }

    /**
     * Handles clicks on views by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}

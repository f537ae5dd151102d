/*
 * Shows the strings of the nav array resource as a vertical RecyclerView list, one InsuranceModel
 * per string. onCreateView builds the data first and then hands the list to a new
 * InsurancesRecyclerViewAdapter, so createData must run before the adapter is created.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.adapter.InsurancesRecyclerViewAdapter;
import mx.com.dorvetec.kidzone.model.InsuranceModel;

public class InsurancesFragment extends Fragment implements View.OnClickListener {
    List< InsuranceModel> singleItems;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cupones, container, false);
        createData();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewInsurances);
        // Tells the RecyclerView that its own size does not depend on its contents, which lets it
        // skip a full layout pass when items change.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new InsurancesRecyclerViewAdapter(singleItems, getActivity()));
        return view;
    }
    /**
     * Rebuilt on each view creation. An empty string array gives an empty list rather than null.
     */
    private void createData() {
        singleItems = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.nav);
        for (int i = 0; i < items.length; i++) {
            InsuranceModel singleItem = new InsuranceModel(items[i]);
            singleItems.add(singleItem);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}

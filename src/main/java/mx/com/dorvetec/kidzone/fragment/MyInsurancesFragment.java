/*
 * Fills a vertical RecyclerView with sample insurance entries through
 * MyInsurancesRecyclerViewAdapter. createData rebuilds the list each time the view is created, so
 * nothing is kept across recreation.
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
import mx.com.dorvetec.kidzone.adapter.MyInsurancesRecyclerViewAdapter;
import mx.com.dorvetec.kidzone.model.InsuranceModel;

public class MyInsurancesFragment extends Fragment implements View.OnClickListener {


    List<InsuranceModel> singleItems;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_insurances, container, false);

        createData();

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerViewMyInsurances);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets singleItems, so createData must run before this line.
        RecyclerView.Adapter adapterView = new MyInsurancesRecyclerViewAdapter(singleItems, getActivity());
        recyclerView.setAdapter(adapterView);


        return rootView;
    }

    private void createData() {
        singleItems = new ArrayList<>();

        // Inclusive bound: i runs from 0 through 50, giving 51 entries, for example ("texto 3", 3,
        // "cobertura : 3").
        for (int i = 0; i <= 50; i++) {
            singleItems.add(new InsuranceModel("texto " + i, i, "cobertura : " + i));
        }
    }

    @Override
    public void onClick(View v) {

    }
}

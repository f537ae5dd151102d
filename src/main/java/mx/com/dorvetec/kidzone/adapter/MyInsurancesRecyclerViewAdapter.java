package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;

import java.util.List;

import mx.com.dorvetec.kidzone.model.InsuranceModel;

/**
 * The same insurance rows as InsurancesRecyclerViewAdapter, for the user's own insurances.
 */
public class MyInsurancesRecyclerViewAdapter extends InsurancesRecyclerViewAdapter {

    public MyInsurancesRecyclerViewAdapter(List<InsuranceModel> list, Context context) {
        super(list, context);
    }
}

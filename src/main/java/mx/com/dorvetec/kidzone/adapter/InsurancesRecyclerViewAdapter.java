/*
 * Fills item_insurance rows from InsuranceModel through RowAdapter; the rows only display, because
 * onItemClick keeps RowAdapter's empty default.
 */
package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.model.InsuranceModel;

/**
 * Insurance row: its text, and its policy and coverage when the model was given a coverage.
 */
public class InsurancesRecyclerViewAdapter extends RowAdapter<InsuranceModel> {

    public InsurancesRecyclerViewAdapter(List<InsuranceModel> list, Context context) {
        super(list, context, R.layout.item_insurance);
    }

    @Override
    void bind(View row, InsuranceModel model) {
        // A null coverage hides the policy and coverage lines together, so a policy never shows
        // without its coverage. Both texts are still set either way, because recycled rows reuse
        // their views.
        int details = model.getCoverage() != null ? View.VISIBLE : View.GONE;
        TextView policy = row.findViewById(R.id.policy);
        TextView coverage = row.findViewById(R.id.coverage);
        ((TextView) row.findViewById(R.id.text)).setText(model.getText());
        policy.setText("Póliza: " + model.getPolicy());
        policy.setVisibility(details);
        coverage.setText(model.getCoverage());
        coverage.setVisibility(details);
    }
}

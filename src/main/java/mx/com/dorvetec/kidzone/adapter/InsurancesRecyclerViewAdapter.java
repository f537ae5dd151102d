package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.model.InsuranceModel;

/**
 * Insurance row: its text, and its policy and coverage when the model was given a coverage.
 */
public class InsurancesRecyclerViewAdapter extends RecyclerView.Adapter<InsurancesRecyclerViewAdapter.ViewHolder> {

    private List<InsuranceModel> list;
    private Context context;

    public InsurancesRecyclerViewAdapter(List<InsuranceModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_insurance, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InsuranceModel model = list.get(position);
        int details = model.getCoverage() != null ? View.VISIBLE : View.GONE;
        holder.text.setText(model.getText());
        holder.policy.setText("Póliza: " + model.getPolicy());
        holder.policy.setVisibility(details);
        holder.coverage.setText(model.getCoverage());
        holder.coverage.setVisibility(details);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text, policy, coverage;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            policy = itemView.findViewById(R.id.policy);
            coverage = itemView.findViewById(R.id.coverage);
        }
    }
}

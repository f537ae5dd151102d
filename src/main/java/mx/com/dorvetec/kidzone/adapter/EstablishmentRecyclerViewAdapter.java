package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

/**
 * Establishment row: image, title, title2 and title3 of an EstablishmentModel. It keeps the
 * caller's list, so changes show after a notify call. A tap hands the model to the listener.
 */
public class EstablishmentRecyclerViewAdapter extends RecyclerView.Adapter<EstablishmentRecyclerViewAdapter.ViewHolder> {

    public interface CustomItemClickListener {
        void onItemClick(EstablishmentModel model);
    }

    private List<EstablishmentModel> list;
    private Context context;
    private CustomItemClickListener listener;

    public EstablishmentRecyclerViewAdapter(List<EstablishmentModel> list, Context context, Fragment fragment, CustomItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_establishment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EstablishmentModel model = list.get(position);
        holder.image.setImageBitmap(model.getImage());
        holder.title.setText(model.getTitle());
        holder.title2.setText(model.getTitle2());
        holder.title3.setText(model.getTitle3());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, title2, title3;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            title2 = itemView.findViewById(R.id.title2);
            title3 = itemView.findViewById(R.id.title3);
        }
    }
}

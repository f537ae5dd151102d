package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.model.EstablishmentModelGal;

/**
 * Gallery row: the image of an EstablishmentModelGal. A tap hands the model to the listener.
 */
public class EstablishmentRecyclerViewAdapter5 extends RecyclerView.Adapter<EstablishmentRecyclerViewAdapter5.ViewHolder> {

    public interface CustomItemClickListener {
        void onItemClick(EstablishmentModelGal model);
    }

    private List<EstablishmentModelGal> list;
    private Context context;
    private CustomItemClickListener listener;

    public EstablishmentRecyclerViewAdapter5(List<EstablishmentModelGal> list, Context context, Fragment fragment, CustomItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EstablishmentModelGal model = list.get(position);
        holder.image.setImageBitmap(model.getImage());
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

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}

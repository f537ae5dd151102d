package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;

/**
 * Category row: icon and title. A tap hands the category to the ItemClickListener.
 */
public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.ViewHolder> {

    /**
     * Shared category id and title that the fragments read; they start at DiscountsFragment's own
     * defaults.
     */
    public static String categoriaid = "3";
    public static String categoriaselecc = "Restaurantes";

    public interface ItemClickListener {
        void onItemClick(CategoryEstablishmentModel model);
    }

    private Context context;
    private List<CategoryEstablishmentModel> list;
    private ItemClickListener listener;

    public CategoryRecyclerViewAdapter(Context context, List<CategoryEstablishmentModel> list, ItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryEstablishmentModel model = list.get(position);
        holder.icon.setImageResource(model.getIcon());
        holder.title.setText(model.getTitle());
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
        ImageView icon;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }
}

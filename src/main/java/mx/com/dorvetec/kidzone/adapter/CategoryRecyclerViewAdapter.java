package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.model.CategoryEstablishmentModel;

/**
 * Category row: icon and title. A tap hands the category to the ItemClickListener.
 */
public class CategoryRecyclerViewAdapter extends RowAdapter<CategoryEstablishmentModel> {

    /**
     * Shared category id and title that the fragments read; they start at DiscountsFragment's own
     * defaults.
     */
    public static String categoriaid = "3";
    public static String categoriaselecc = "Restaurantes";

    public interface ItemClickListener {
        void onItemClick(CategoryEstablishmentModel model);
    }

    private ItemClickListener listener;

    public CategoryRecyclerViewAdapter(Context context, List<CategoryEstablishmentModel> list, ItemClickListener listener) {
        super(list, context, R.layout.item_category);
        this.listener = listener;
    }

    @Override
    void bind(View row, CategoryEstablishmentModel model) {
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(model.getIcon());
        ((TextView) row.findViewById(R.id.title)).setText(model.getTitle());
    }

    @Override
    void onItemClick(CategoryEstablishmentModel model) {
        listener.onItemClick(model);
    }
}

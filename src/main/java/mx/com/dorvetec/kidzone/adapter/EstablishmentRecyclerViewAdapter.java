/*
 * Shows each EstablishmentModel as one item_establishment row through RowAdapter. RowAdapter
 * inflates the layout and calls bind for each position, and a tap on a row reaches onItemClick,
 * which forwards the model to the listener.
 */
package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.model.EstablishmentModel;

/**
 * Establishment row: image, title, title2 and title3 of an EstablishmentModel. A tap hands the
 * model to the listener.
 */
public class EstablishmentRecyclerViewAdapter extends RowAdapter<EstablishmentModel> {

    public interface CustomItemClickListener {
        void onItemClick(EstablishmentModel model);
    }

    /**
     * Set once in the constructor and called on every tap, so a null listener would throw on the
     * first tap.
     */
    private CustomItemClickListener listener;

    public EstablishmentRecyclerViewAdapter(List<EstablishmentModel> list, Context context, Fragment fragment, CustomItemClickListener listener) {
        super(list, context, R.layout.item_establishment);
        this.listener = listener;
    }

    /**
     * RowAdapter calls this for every bind, including recycled rows, so all four views are set
     * each time and none keeps an earlier model's value.
     */
    @Override
    void bind(View row, EstablishmentModel model) {
        ((ImageView) row.findViewById(R.id.image)).setImageBitmap(model.getImage());
        ((TextView) row.findViewById(R.id.title)).setText(model.getTitle());
        ((TextView) row.findViewById(R.id.title2)).setText(model.getTitle2());
        ((TextView) row.findViewById(R.id.title3)).setText(model.getTitle3());
    }

    @Override
    void onItemClick(EstablishmentModel model) {
        listener.onItemClick(model);
    }
}

/*
 * Shows each EstablishmentModelGal as an item_gallery row holding only its image. RowAdapter
 * inflates and binds the rows and routes a row tap to onItemClick, which passes the model to the
 * listener.
 */
package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.model.EstablishmentModelGal;

/**
 * Gallery row: the image of an EstablishmentModelGal. A tap hands the model to the listener.
 */
public class EstablishmentRecyclerViewAdapter5 extends RowAdapter<EstablishmentModelGal> {

    public interface CustomItemClickListener {
        void onItemClick(EstablishmentModelGal model);
    }

    /**
     * Not null-checked, and every tap calls it.
     */
    private CustomItemClickListener listener;

    public EstablishmentRecyclerViewAdapter5(List<EstablishmentModelGal> list, Context context, Fragment fragment, CustomItemClickListener listener) {
        super(list, context, R.layout.item_gallery);
        this.listener = listener;
    }

    /**
     * Runs on every bind, so a recycled row always takes the current model's bitmap.
     */
    @Override
    void bind(View row, EstablishmentModelGal model) {
        ((ImageView) row.findViewById(R.id.image)).setImageBitmap(model.getImage());
    }

    @Override
    void onItemClick(EstablishmentModelGal model) {
        listener.onItemClick(model);
    }
}

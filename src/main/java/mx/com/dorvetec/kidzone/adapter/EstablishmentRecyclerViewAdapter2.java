/*
 * Adds nothing to EstablishmentRecyclerViewAdapter: the constructor passes every argument on
 * unchanged, so rows, binding and taps behave exactly as in the parent.
 */
package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.List;

import mx.com.dorvetec.kidzone.model.EstablishmentModel;

/**
 * The same establishment rows as EstablishmentRecyclerViewAdapter.
 */
public class EstablishmentRecyclerViewAdapter2 extends EstablishmentRecyclerViewAdapter {

    public EstablishmentRecyclerViewAdapter2(List<EstablishmentModel> list, Context context, Fragment fragment, CustomItemClickListener listener) {
        super(list, context, fragment, listener);
    }
}

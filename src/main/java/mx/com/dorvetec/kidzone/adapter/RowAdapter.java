package mx.com.dorvetec.kidzone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The adapters' shared base: one row per model, inflated from one layout and filled by bind. It
 * keeps the caller's list, so changes show after a notify call. A tap on a row hands its model
 * to onItemClick.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.ViewHolder> {

    private List<T> list;
    private Context context;
    private int layout;

    RowAdapter(List<T> list, Context context, int layout) {
        this.list = list;
        this.context = context;
        this.layout = layout;
    }

    abstract void bind(View row, T model);

    void onItemClick(T model) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final T model = list.get(position);
        bind(holder.itemView, model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

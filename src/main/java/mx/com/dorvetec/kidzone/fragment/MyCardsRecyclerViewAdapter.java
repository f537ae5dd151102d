/*
 * Binds CardModel entries to rows inflated from item_my_cards, showing the card's stored numbers
 * after an ellipsis and its amount after a dollar sign. The list is kept by reference, so each row
 * shows the caller's list as it is at bind time and getItemCount follows its current size.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mx.com.dorvetec.kidzone.R;

public class MyCardsRecyclerViewAdapter extends RecyclerView.Adapter<MyCardsRecyclerViewAdapter.MyViewHolder> {

    private List<CardModel> list;
    private Context context;

    public MyCardsRecyclerViewAdapter(List<CardModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_cards, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CardModel cardModel = list.get(position);

        // For the sample card "1230" this reads "...1230".
        holder.last3Numbers.setText("..." + cardModel.getLast3Numbers());
        holder.amount.setText("$" + cardModel.getAmount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the two TextViews once per inflated row, so binding only sets their text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView last3Numbers, amount;

        public MyViewHolder(View itemView) {
            super(itemView);

            last3Numbers = itemView.findViewById(R.id.last3NumbersTextView);
            amount = itemView.findViewById(R.id.ammountTextView);
        }
    }
}

/*
 * Shows the user's cards in a vertical RecyclerView through MyCardsRecyclerViewAdapter. On a first
 * creation createData builds the list. Otherwise the list is read back from the state bundle under
 * the key "list", which onSaveInstanceState writes, so both places must use the same key.
 */
package mx.com.dorvetec.kidzone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mx.com.dorvetec.kidzone.R;

public class MyCardsFragment extends Fragment {

    RecyclerView recyclerMyCards;
    List<CardModel> cardList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_cards, container, false);

        //SE OBTIENE LOS DATOS QUE SE ENVIAN POR BUNDLE SI SE TIENEN
        if(savedInstanceState != null){
            // Unchecked cast: whatever was stored under "list" is used as the card list.
            cardList = (List<CardModel>) savedInstanceState.getSerializable("list");
        }else{
            createData();
        }

        recyclerMyCards = rootView.findViewById(R.id.recyclerViewMyCards);
        // Declares that changes in adapter content never change the RecyclerView's own size.
        recyclerMyCards.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerMyCards.setLayoutManager(layoutManager);
        recyclerMyCards.setAdapter(new MyCardsRecyclerViewAdapter(cardList, getActivity()));


        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The Serializable cast holds for the ArrayList from createData, and writing the bundle
        // also requires each CardModel to be serializable.
        super.onSaveInstanceState(outState);
        //se guarda la lista de tarjetas en el bundle
        outState.putSerializable("list", (Serializable) cardList);
    }

    private void createData() {
        cardList = new ArrayList<>();
        CardModel card;

        // Builds two sample cards of 1000.00 each; appending i gives the number strings "1230" and
        // "1231".
        for (int i = 0; i < 2; i++) {
            card = new CardModel();
            card.setAmount(1000.00);
            card.setLast3Numbers("123"+ i);

            cardList.add(card);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

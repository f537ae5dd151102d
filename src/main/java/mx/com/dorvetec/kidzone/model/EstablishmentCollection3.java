/*
 * Produces filler establishment entries for the events fragment; every entry gets the example
 * title and whatever bitmap the image field holds when the list is built.
 */
package mx.com.dorvetec.kidzone.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.fragment.EventsFragment;

public class EstablishmentCollection3 {

    Bitmap image;
    private EventsFragment context;

    public EstablishmentCollection3(EventsFragment context) {
        this.context = context;
    }

    public ArrayList<EstablishmentModel> getEstablishment(){

        ArrayList<EstablishmentModel> listHome = new ArrayList<>();
        for (int i=0; i<=50; i++){
            EstablishmentModel home = new EstablishmentModel();

            // The title is resolved through the fragment's resources, so the fragment must be
            // attached when this runs.
            home.setTitle(context.getResources().getString(R.string.text_example));
            home.setImage(image);
            listHome.add(home);
        }
        return listHome;
    }

}

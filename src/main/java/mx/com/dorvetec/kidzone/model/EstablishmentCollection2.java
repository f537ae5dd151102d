/*
 * Builds a list of placeholder establishments for the foods fragment, each titled with the same
 * example string resource and holding the same image reference.
 */
package mx.com.dorvetec.kidzone.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

import mx.com.dorvetec.kidzone.R;
import mx.com.dorvetec.kidzone.fragment.FoodsFragment;

public class EstablishmentCollection2 {

    Bitmap image;
    private FoodsFragment context;

    public EstablishmentCollection2(FoodsFragment context) {
        this.context = context;
    }

    public ArrayList<EstablishmentModel> getEstablishment(){

        ArrayList<EstablishmentModel> listHome = new ArrayList<>();
        // The bound is inclusive, so 51 entries are produced (i runs 0 through 50).
        for (int i=0; i<=50; i++){
            EstablishmentModel home = new EstablishmentModel();

            home.setTitle(context.getResources().getString(R.string.text_example));
            home.setImage(image);
            listHome.add(home);
        }
        return listHome;
    }
}

/*
 * Holds one gallery image for the gallery adapter. The image is null until setImage is called, and
 * id has no setter here.
 */
package mx.com.dorvetec.kidzone.model;

import android.graphics.Bitmap;

/**
 * One gallery image of an establishment.
 */
public class EstablishmentModelGal {
    private int id;
    private Bitmap image;

    public int getId() {
        return id;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}

/*
 * Holds one establishment entry: an id, three text values and a bitmap. These are filled either
 * all at once by the full constructor, or field by field through the setters after the empty
 * constructor.
 */
package mx.com.dorvetec.kidzone.model;

import android.graphics.Bitmap;

public class EstablishmentModel {
    private String text;
    private int id;
    private String text2;
    private String text3;
    private Bitmap image;

    public EstablishmentModel(int id, String text, String text2, String text3, Bitmap image) {
        super();
        this.text = text;
        this.id = id;
        this.text2 = text2;
        this.text3 = text3;
        this.image = image;
    }

    public EstablishmentModel() {

    }

    /**
     * The title maps to the text field. Getters and setters neither copy nor check their values,
     * so nulls pass straight through.
     */
    public String getTitle() {
        return text;
    }

    public void setTitle(String text) {
        this.text = text;
    }

    public String getTitle2() {
        return text2;
    }
    public void setTitle2(String text2) {
        this.text2 = text2;
    }

    public String getTitle3() {
        return text3;
    }
    public void setTitle3(String text3) {
        this.text3 = text3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}

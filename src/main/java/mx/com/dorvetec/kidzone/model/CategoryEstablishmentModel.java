package mx.com.dorvetec.kidzone.model;

/**
 * A category of establishments: its title and the drawable id of its icon.
 */
public class CategoryEstablishmentModel {
    private String title;
    private int icon;

    public CategoryEstablishmentModel(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}

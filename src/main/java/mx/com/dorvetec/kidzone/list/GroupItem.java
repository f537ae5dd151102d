package mx.com.dorvetec.kidzone.list;

/**
 * One drawer row; MainActivity fills title from menu_titles_array.
 */
public class GroupItem {
    public String title;
}

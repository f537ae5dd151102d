/*
 * Listens for item clicks on an AdapterView, but its handler is empty, so every click it gets does
 * nothing.
 */
package mx.com.dorvetec.kidzone;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}

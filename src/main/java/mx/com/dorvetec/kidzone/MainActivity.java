/*
 * Main screen that LoginActivity opens after a successful login. It has a toolbar with a drawer
 * toggle, a drawer holding an animated expandable menu, a state spinner and a content area that
 * shows one fragment at a time. Drawer groups and the toolbar Home view pass a fragment class name
 * to showFragmentContent. That method reuses a fragment of that class if the fragment manager
 * already holds one, or else builds a new one, and then replaces the content area with it. The
 * last drawer group logs out through LoginActivity's static preferences. The spinner turns the
 * chosen state name into a numeric id string kept in a static field.
 */
package mx.com.dorvetec.kidzone;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mx.com.dorvetec.kidzone.fragment.ContentBenefitFragment;
import mx.com.dorvetec.kidzone.fragment.ContentCuponesFragment;
import mx.com.dorvetec.kidzone.fragment.ContentDispersionFragment;
import mx.com.dorvetec.kidzone.fragment.ContentEventosFragment;
import mx.com.dorvetec.kidzone.fragment.ContentMainFragment;
import mx.com.dorvetec.kidzone.fragment.Content_KzFest;
import mx.com.dorvetec.kidzone.list.AnimatedExpandableListView;
import mx.com.dorvetec.kidzone.list.AnimatedListAdapter;
import mx.com.dorvetec.kidzone.list.GroupItem;

public class MainActivity extends AppCompatActivity
            implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private List<String> optionsBenefit, optionsProducts, optionsDispersion;

    /**
     * titles is filled from menu_titles_array, and title i becomes drawer group i. The group
     * positions tested in onGroupClick depend on that order.
     */
    private String[] navTitles,titles;

    /**
     * Static, so there is one value per process and it outlives this activity. It starts at "22"
     * and changes only when onItemSelected recognises a state name.
     */
    public static String estadoSeleccid= "22";
    public static String idClienteSelecc = "0";

    /**
     * Set here and by setContentBenefit. showFragmentContent builds its own instances and does not
     * use this field.
     */
    private ContentBenefitFragment catFragment;

    Resources res;
    /**
     * Holds one GroupItem per menu title. It is filled once, by setItemsNavigationDrawer during
     * onCreate, and then handed to the list adapter.
     */
    private List<GroupItem> parentList = new ArrayList<>();

    Spinner spinner;
    /**
     * Holds the text of the spinner entry picked most recently, as read in onItemSelected.
     */
    String estadoSelecc;

    private ImageView home;

    private ContentMainFragment contentMainFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.catFragment = new ContentBenefitFragment();

        //Navigation Drawer Layout
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The toggle links the drawer to the toolbar's navigation icon. syncState draws the icon
        // to match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // res must be set before setItemsNavigationDrawer reads the title array from it.
        res = getResources();

        setItemsNavigationDrawer();

        // On a fresh start no fragments exist yet, so a new ContentMainFragment is added. After a
        // recreation the fragment manager has already restored its fragments in super.onCreate, so
        // a restored main fragment is found and reused by its tag.
        showFragmentContent("mx.com.dorvetec.kidzone.fragment.ContentMainFragment");

        spinner = findViewById(R.id.planets_spinner);

        // Spinner reports its first selection once it is laid out, so onItemSelected runs once at
        // start and sets estadoSeleccid from the first entry.
        spinner.setOnItemSelectedListener(this);

        // The Home view is looked up inside the toolbar. Its click shows the main fragment again
        // through onClick.
        home = toolbar.findViewById(R.id.Home);
        home.setOnClickListener(this);

        // Create an ArrayAdapter using the string array and the dropdown spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.planets_array, android.R.layout.simple_spinner_dropdown_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

    }

    /**
     * Exposes the spinner, so callers holding this activity can read or change the chosen state.
     */
    public Spinner getSpinner(){

        return this.spinner;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu be shown, but nothing is inflated into it, so it has no
        // items.
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings id is consumed with no action. Any other item goes to the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the click, ignores which item was picked, closes the drawer, and returns true so
     * NavigationView marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

            Log.e("Click", "Success");

            item.getItemId();

        //Drawer Actions
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    /**
     * Builds one drawer group per title and attaches the listener that maps group positions to
     * screens.
     */
    private void setItemsNavigationDrawer(){

        final AnimatedExpandableListView mListView = findViewById(R.id.expandableListView);

        titles = res.getStringArray(R.array.menu_titles_array);

        for (int i = 0; i < titles.length; i++ ) {

            GroupItem item = new GroupItem();

            item.title = titles[i];

            parentList.add(item);

        }

        mListView.setAdapter(new AnimatedListAdapter(this,parentList));

        // Returning true from onGroupClick stops the default expand and collapse, so this handler
        // runs its own animated toggle.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

                DrawerLayout drawer = findViewById(R.id.drawer_layout);


                // Group 0 shows the benefit fragment. For example, tapping group 2 shows
                // ContentEventosFragment, closes the drawer and then toggles that group's
                // expansion below.
                if(groupPosition==0){

                    Log.e("Click", "Open Negocios");
                    showFragmentContent("mx.com.dorvetec.kidzone.fragment.ContentBenefitFragment");

                    drawer.closeDrawer(GravityCompat.START);

                }

                if(groupPosition==1){

                    Log.e("Click", "Open Cupones");
                    showFragmentContent("mx.com.dorvetec.kidzone.fragment.ContentCuponesFragment");
                    drawer.closeDrawer(GravityCompat.START);

                }

                if(groupPosition==2){

                    Log.e("Click", "Open Eventos");
                    showFragmentContent("mx.com.dorvetec.kidzone.fragment.ContentEventosFragment");
                    drawer.closeDrawer(GravityCompat.START);

                }

                if(groupPosition==3){

                    Log.e("Click", "KZ");
                    showFragmentContent("mx.com.dorvetec.kidzone.fragment.Content_KzFest");
                    drawer.closeDrawer(GravityCompat.START);

                }

                // Group 4 logs out. startActivity is asynchronous, so LoginActivity's onCreate
                // runs after this handler returns, and by then apply() has already set "logged" to
                // false in memory. It needs LoginActivity.sp to have been set by LoginActivity
                // earlier in the process.
                if(groupPosition==4){

                    Log.e("Click", "KZ");
                    initActivityLog();
                    LoginActivity.sp.edit().putBoolean("logged",false).apply();
                    drawer.closeDrawer(GravityCompat.START);
                    // Finishing drops the main screen, so pressing back on the login screen does
                    // not return here.
                    MainActivity.this.finish();

                }

                // This runs for every group, including those that just switched fragments or
                // logged out. It expands a collapsed group or collapses an expanded one.
                if (mListView.isGroupExpanded(groupPosition)) {

                    mListView.collapseGroupWithAnimation(groupPosition);

                } else {

                    mListView.expandGroupWithAnimation(groupPosition);
                }

                return true;

            }

        });

    }

    /**
     * Takes a fully qualified fragment class name. A name the switch does not know falls back to
     * ContentMainFragment, which is tagged with its own class name.
     */
    public void showFragmentContent(String fragmentName){

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment = null;

        // Checked before the switch, so add is true only when a fragment of exactly that class is
        // still in the manager.
        boolean add = this.checkFragment(fragmentName);

        switch (fragmentName) {
            case "mx.com.dorvetec.kidzone.fragment.ContentMainFragment":
                fragment = new ContentMainFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentBenefitFragment":
                fragment = new ContentBenefitFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentDispersionFragment":
                fragment = new ContentDispersionFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentCuponesFragment":
                fragment = new ContentCuponesFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.ContentEventosFragment":
                fragment = new ContentEventosFragment();
                break;
            case "mx.com.dorvetec.kidzone.fragment.Content_KzFest":
                fragment = new Content_KzFest();
                break;
            default:
                fragment = new ContentMainFragment();
                break;
        }

        if(add){

            // When add is true, the fragment is reused by its tag, which equals its class name
            // because the other branch tags with getClass().getName(). replace removes the earlier
            // fragment from the container, so in practice reuse happens only for the fragment on
            // screen or a restored one. For example, pressing Home while the main fragment shows
            // replaces it with itself, and the fragment built above is dropped.
            ft.replace(R.id.content_fragment_main,fm.findFragmentByTag(fragmentName),fragmentName);

        }else{

            ft.replace(R.id.content_fragment_main,fragment,fragment.getClass().getName());

        }

        // commit() runs later on the main thread. With no addToBackStack, pressing back never
        // steps through earlier fragments; it leaves the activity.
        ft.commit();

    }

    /**
     * Returns true if any fragment in the support fragment manager has a class name exactly equal
     * to classname. An empty list returns false.
     */
    public boolean checkFragment(String classname) {

        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        boolean exist = false;

        if(fragments.size()>0){

            for (Fragment frg : fragments) {
                if (frg.getClass().getName().equals(classname)) {
                    exist = true;
                }
            }

        }

        return exist;
    }

    /**
     * An open drawer takes the first back press. Only when it is closed does back do its default,
     * which finishes this activity because fragments are not on the back stack.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);

        } else {

            super.onBackPressed();

        }

    }

    /**
     * Behaves exactly like a back press: it closes the drawer if open, or otherwise leaves the
     * activity.
     */
    public void setHome(){
        onBackPressed();
    }

    private void initActivity(){
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Starts a new LoginActivity on top. The logout path in onGroupClick relies on this before it
     * finishes this screen.
     */
    private void initActivityLog(){
        startActivity(new Intent(this, LoginActivity.class));
    }


    /**
     * Lets other code swap the fragment held in catFragment; the content area is not changed.
     */
    public void setContentBenefit(ContentBenefitFragment c){
        this.catFragment = c;
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Colours the selected entry's view blue, then maps the entry's text to its id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) view).setTextColor(Color.BLUE);

        estadoSelecc = spinner.getSelectedItem().toString();

        Log.e("Estado:",estadoSelecc);

        // There are four separate if-chains, but each name matches at most one branch. For
        // example, "Jalisco" gives "14" and "Sonora" gives "26". A name not listed leaves the
        // previous id in place.
        if(estadoSelecc.equals("Querétaro")){
            estadoSeleccid="22";
        } else if (estadoSelecc.equals("Nuevo León")){
            estadoSeleccid="19";
        } else if (estadoSelecc.equals("Distrito Federal")){
            estadoSeleccid="9";
        } else if (estadoSelecc.equals("Jalisco")){
            estadoSeleccid="14";
        } else if (estadoSelecc.equals("Guanajuato")){
            estadoSeleccid="11";
        } else if (estadoSelecc.equals("Baja California")){
            estadoSeleccid="2";
        } else if (estadoSelecc.equals("Puebla")){
            estadoSeleccid="21";
        }

        if(estadoSelecc.equals("Aguascalientes")){
            estadoSeleccid="1";
        } else if (estadoSelecc.equals("Baja California Sur")){
            estadoSeleccid="3";
        } else if (estadoSelecc.equals("Campeche")){
            estadoSeleccid="4";
        } else if (estadoSelecc.equals("Coahuila")){
            estadoSeleccid="5";
        } else if (estadoSelecc.equals("Colima")){
            estadoSeleccid="6";
        } else if (estadoSelecc.equals("Chiapas")){
            estadoSeleccid="7";
        } else if (estadoSelecc.equals("Durango")){
            estadoSeleccid="10";
        } else if (estadoSelecc.equals("Guerrero")){
            estadoSeleccid="12";
        }


        if(estadoSelecc.equals("Hidalgo")){
            estadoSeleccid="13";
        } else if (estadoSelecc.equals("Chihuahua")){
            estadoSeleccid="8";
        } else if (estadoSelecc.equals("Estado de México")){
            estadoSeleccid="15";
        } else if (estadoSelecc.equals("Michoacán")){
            estadoSeleccid="16";
        } else if (estadoSelecc.equals("Morelos")){
            estadoSeleccid="17";
        } else if (estadoSelecc.equals("Nayarit")){
            estadoSeleccid="18";
        } else if (estadoSelecc.equals("Oaxaca")){
            estadoSeleccid="20";
        } else if (estadoSelecc.equals("Quintana Roo")){
            estadoSeleccid="23";
        }

        if(estadoSelecc.equals("San Luis Potosí")){
            estadoSeleccid="24";
        } else if (estadoSelecc.equals("Sinaloa")){
            estadoSeleccid="25";
        } else if (estadoSelecc.equals("Sonora")){
            estadoSeleccid="26";
        } else if (estadoSelecc.equals("Tabasco")){
            estadoSeleccid="27";
        } else if (estadoSelecc.equals("Tamaulipas")){
            estadoSeleccid="28";
        } else if (estadoSelecc.equals("Tlaxcala")){
            estadoSeleccid="29";
        } else if (estadoSelecc.equals("Veracruz")){
            estadoSeleccid="30";
        } else if (estadoSelecc.equals("Yucatán")){
            estadoSeleccid="31";
        } else if (estadoSelecc.equals("Zacatecas")){
            estadoSeleccid="32";
        }
        Log.e("EstadoId:",estadoSeleccid);

    }

    @Override
    public void onClick(View view) {

        // Shows the main fragment again. If it is already on screen, showFragmentContent reuses
        // that same instance.
        if(view.getId() == R.id.Home){

            showFragmentContent("mx.com.dorvetec.kidzone.fragment.ContentMainFragment");

        }

    }
}

/*
 * Robolectric tests of the app's navigation, built on AppTestBase's helpers: launching from the
 * launcher intent, following started activities, finding visible fragments in nested managers and
 * settling animations frame by frame. They cover the login-to-register link, a stored session
 * opening MainActivity, the drawer rows with the logout row, toolbar Home and Back, the main-menu
 * buttons, the state spinner's ids, and two standalone activities.
 */
package mx.com.dorvetec.kidzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mx.com.dorvetec.kidzone.constants.Constants;
import mx.com.dorvetec.kidzone.fragment.ContentBenefitFragment;
import mx.com.dorvetec.kidzone.fragment.ContentCuponesFragment;
import mx.com.dorvetec.kidzone.fragment.ContentEventosFragment;
import mx.com.dorvetec.kidzone.fragment.ContentMainFragment;
import mx.com.dorvetec.kidzone.fragment.Content_KzFest;

public class AppTest extends AppTestBase {

    @Test
    public void launcherOpensLoginFormWhoseRegisterLinkOpensRegistration() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        assertNotNull(login.findViewById(R.id.editTex1t));
        assertNotNull(login.findViewById(R.id.editText));
        assertNotNull(login.findViewById(R.id.login_buton));

        // Clicking through the decor view lets findViewById search the whole window.
        click(login.getWindow().getDecorView(), R.id.registrate_button);
        Activity register = follow(login, RegisterActivity.class);
        assertNotNull(register.findViewById(R.id.register_form_button));
    }

    @Test
    public void storedSessionOpensMainOnTheMainMenu() throws Exception {
        MainActivity main = openMain();
        // Runs pending main-looper work, such as fragment transactions, before the fragment is
        // looked up.
        idle();
        assertNotNull(shown(main, ContentMainFragment.class));
    }

    @Test
    public void drawerRowsOpenTheirSectionsAndTheLastLogsOut() throws Exception {
        MainActivity main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ExpandableListView rows = main.findViewById(R.id.expandableListView);
        Class<?>[] sections = {ContentBenefitFragment.class, ContentCuponesFragment.class,
                ContentEventosFragment.class, Content_KzFest.class};
        // Rows 0 to 3 open sections in the order of sections. Row 4 logs out, so the loop ends
        // with MainActivity finishing and the login flag cleared.
        for (int row = 0; row <= 4; row++) {
            // The drawer is reopened on each pass because a row tap closes it; settle runs the
            // frames its slide needs.
            drawer.openDrawer(GravityCompat.START);
            settle(main);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            // With no child rows, flat positions equal group positions, so the row index serves as
            // both position and id.
            rows.performItemClick(rows.getChildAt(row), row, row);
            settle(main);
            if (row < 4) {
                assertNotNull(sections[row].getSimpleName(), shown(main, sections[row].asSubclass(android.support.v4.app.Fragment.class)));
                assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            }
        }
        assertTrue(main.isFinishing());
        follow(main, LoginActivity.class);
        // The default of true makes this pass only if logout stored false, not if it removed the
        // key.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getBoolean("logged", true));
    }

    @Test
    public void toolbarHomeShowsTheMainMenuAndBackClosesTheDrawerFirst() throws Exception {
        MainActivity main = openMain();
        // Switching to events first shows that Home really switches back, rather than finding the
        // main menu still on screen.
        main.showFragmentContent(Constants.CONTENT_EVENTS_FRAGMENT);
        idle();
        click(main.findViewById(R.id.toolbar), R.id.Home);
        assertNotNull(shown(main, ContentMainFragment.class));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, Back only closes the drawer and must not finish the activity.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void mainMenuButtonsOpenTheirSections() throws Exception {
        MainActivity main = openMain();
        idle();
        int[] buttons = {R.id.benefit_button, R.id.dispersion_button, R.id.benecash_button, R.id.products_button};
        Class<?>[] sections = {ContentBenefitFragment.class, ContentCuponesFragment.class,
                Content_KzFest.class, ContentEventosFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(shown(main, ContentMainFragment.class).getView(), buttons[i]);
            assertNotNull(sections[i].getSimpleName(), shown(main, sections[i].asSubclass(android.support.v4.app.Fragment.class)));
            // Back returns to the main menu so the next button can be found there.
            main.onBackPressed();
            idle();
        }
    }

    @Test
    public void spinnerMapsTheChosenStateToItsId() throws Exception {
        MainActivity main = openMain();
        Spinner spinner = main.findViewById(R.id.planets_spinner);
        assertEquals("Querétaro", spinner.getSelectedItem());
        // select settles the activity, so the spinner's listener has updated
        // MainActivity.estadoSeleccid before it is read.
        select(main, "Jalisco");
        assertEquals("14", MainActivity.estadoSeleccid);
        select(main, "Estado de México");
        assertEquals("15", MainActivity.estadoSeleccid);
    }

    @Test
    public void registerFormSuccessButtonOpensMain() {
        Activity success = Robolectric.buildActivity(RegisterFormSuccess.class).setup().get();
        click(success.getWindow().getDecorView(), R.id.register_form_success_button);
        // The button must both start MainActivity and finish the success screen.
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void discountActivityShowsItsLayout() {
        Activity discount = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        android.view.ViewGroup content = discount.findViewById(android.R.id.content);
        // The first view in the content frame must be a TextView holding that title.
        assertEquals("Descuentos", ((android.widget.TextView) content.getChildAt(0)).getText().toString());
    }
}

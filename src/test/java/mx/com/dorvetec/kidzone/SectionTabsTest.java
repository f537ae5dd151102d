/*
 * Drives the app's section screens through MainActivity. Each test opens a section from the main
 * menu, or for dispersion from ContentMainFragment, then taps bottom items by passing tap the
 * section's container fragment class and an item id. After each tap, shown fetches the fragment
 * now on screen. The assertions cover which screen each item leads to, whether re-tapping the
 * current item keeps the same fragment instance, what the screens' lists hold, and that the home
 * item returns to ContentMainFragment.
 */
package mx.com.dorvetec.kidzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import mx.com.dorvetec.kidzone.constants.Constants;
import mx.com.dorvetec.kidzone.fragment.ContentBenefitFragment;
import mx.com.dorvetec.kidzone.fragment.ContentCuponesFragment;
import mx.com.dorvetec.kidzone.fragment.ContentDispersionFragment;
import mx.com.dorvetec.kidzone.fragment.ContentEventosFragment;
import mx.com.dorvetec.kidzone.fragment.ContentMainFragment;
import mx.com.dorvetec.kidzone.fragment.Content_KzFest;
import mx.com.dorvetec.kidzone.fragment.DiscountsFragment;
import mx.com.dorvetec.kidzone.fragment.EventsFragment;
import mx.com.dorvetec.kidzone.fragment.FoodsFragment;
import mx.com.dorvetec.kidzone.fragment.InsurancesFragment;
import mx.com.dorvetec.kidzone.fragment.KzFestFrag;
import mx.com.dorvetec.kidzone.fragment.MicroFragment;
import mx.com.dorvetec.kidzone.fragment.MicroFragmentCup;
import mx.com.dorvetec.kidzone.fragment.MicroFragmentGal;
import mx.com.dorvetec.kidzone.fragment.MyCardsFragment;
import mx.com.dorvetec.kidzone.fragment.MyInsurancesFragment;

public class SectionTabsTest extends AppTestBase {

    @Test
    public void negociosTabsSwitchAndHomeGoesBackToTheMainMenu() throws Exception {
        // benefit_button opens a section whose first screen is DiscountsFragment, and this
        // instance is kept to compare against after its own item is tapped.
        MainActivity main = openFromMenu(R.id.benefit_button);
        DiscountsFragment discounts = shown(main, DiscountsFragment.class);
        // Tapping the item of the tab already shown must not rebuild it, so assertSame compares
        // against the instance fetched before the tap.
        tap(main, ContentBenefitFragment.class, R.id.discount_bottom_item);
        assertSame("the tab already shown keeps its screen", discounts, shown(main, DiscountsFragment.class));
        tap(main, ContentBenefitFragment.class, R.id.medical_service_bottom_item);
        // The medical service item leads to MyInsurancesFragment, whose list is expected to hold
        // 51 rows, with row 0 reading "texto 0" and coverage "cobertura : 0".
        RecyclerView mine = list(shown(main, MyInsurancesFragment.class), R.id.recyclerViewMyInsurances);
        assertEquals(51, mine.getAdapter().getItemCount());
        assertEquals("texto 0", row(mine, 0, R.id.text));
        assertEquals("cobertura : 0", row(mine, 0, R.id.coverage));

        tap(main, ContentBenefitFragment.class, R.id.contact_bottom_item);
        RecyclerView insurances = list(shown(main, InsurancesFragment.class), R.id.recyclerViewInsurances);
        // The contact item's InsurancesFragment shows one row per entry of the nav string array,
        // so the row count and row 0 are checked against that resource rather than fixed values.
        String[] nav = main.getResources().getStringArray(R.array.nav);
        assertEquals(nav.length, insurances.getAdapter().getItemCount());
        assertEquals(nav[0], row(insurances, 0, R.id.text));

        // Going back to discounts after the other tabs must show DiscountsFragment again; only its
        // presence is checked here, not its identity.
        tap(main, ContentBenefitFragment.class, R.id.discount_bottom_item);
        assertNotNull(shown(main, DiscountsFragment.class));
        tap(main, ContentBenefitFragment.class, R.id.home_bottom_item);
        assertNotNull(shown(main, ContentMainFragment.class));
    }

    @Test
    public void cuponesAndEventosTabsSwitchAndHomeGoesBack() throws Exception {
        // buttons[i] pairs with screens[i]: screens[i][0] is the container whose bottom items are
        // tapped, and screens[i][1] is the first screen the button opens, so both sections run
        // through the same steps.
        int[] buttons = {R.id.dispersion_button, R.id.products_button};
        Class<?>[][] screens = {{ContentCuponesFragment.class, FoodsFragment.class},
                {ContentEventosFragment.class, EventsFragment.class}};
        for (int i = 0; i < buttons.length; i++) {
            MainActivity main = openFromMenu(buttons[i]);
            // asSubclass turns the Class<?> from the array into the Class<? extends Fragment> that
            // tap and shown take, and throws ClassCastException if an entry is not a Fragment.
            Class<? extends Fragment> section = screens[i][0].asSubclass(Fragment.class);
            assertNotNull(shown(main, screens[i][1].asSubclass(Fragment.class)));
            tap(main, section, R.id.medical_service_bottom_item);
            assertNotNull(shown(main, MyInsurancesFragment.class));
            tap(main, section, R.id.contact_bottom_item);
            assertNotNull(shown(main, InsurancesFragment.class));
            // In both sections the discount item leads to FoodsFragment, the same screen the
            // dispersion_button section opens with.
            tap(main, section, R.id.discount_bottom_item);
            assertNotNull(shown(main, FoodsFragment.class));
            tap(main, section, R.id.home_bottom_item);
            assertNotNull(shown(main, ContentMainFragment.class));
        }
    }

    @Test
    public void kzTabsOpenTheirScreens() throws Exception {
        MainActivity main = openFromMenu(R.id.benecash_button);
        assertNotNull(shown(main, KzFestFrag.class));
        // items[i] is expected to open screens[i]; for example, index 0 taps the discount item and
        // expects MicroFragmentCup, and the home item at index 3 expects MicroFragment rather than
        // ContentMainFragment.
        int[] items = {R.id.discount_bottom_item, R.id.contact_bottom_item, R.id.medical_service_bottom_item, R.id.home_bottom_item};
        Class<?>[] screens = {MicroFragmentCup.class, FoodsFragment.class, MicroFragmentGal.class, MicroFragment.class};
        for (int i = 0; i < items.length; i++) {
            tap(main, Content_KzFest.class, items[i]);
            Fragment screen = shown(main, screens[i].asSubclass(Fragment.class));
            // The simple class name is the failure message, so a failing index names its screen.
            assertNotNull(screens[i].getSimpleName(), screen);
            // Each item is tapped a second time to check that re-selecting the current tab keeps
            // the same fragment instance.
            tap(main, Content_KzFest.class, items[i]);
            assertSame(screens[i].getSimpleName(), screen, shown(main, screens[i].asSubclass(Fragment.class)));
        }
    }

    @Test
    public void dispersionListsTheSampleCardsAndItsTabsSwitch() throws Exception {
        MainActivity main = openMain();
        idle();
        // The dispersion section is reached by calling showFragmentInContent with
        // CONTENT_DISPERSION_FRAGMENT and a null argument on ContentMainFragment after idle, not
        // through a menu button; settle then runs before its first screen is looked up.
        shown(main, ContentMainFragment.class).showFragmentInContent(Constants.CONTENT_DISPERSION_FRAGMENT, null);
        settle(main);
        MyCardsFragment cards = shown(main, MyCardsFragment.class);
        RecyclerView list = list(cards, R.id.recyclerViewMyCards);
        // Two sample cards are expected: rows 0 and 1 show "...1230" and "...1231", and row 1's
        // amount shows "$1000.0".
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("...1230", row(list, 0, R.id.last3NumbersTextView));
        assertEquals("...1231", row(list, 1, R.id.last3NumbersTextView));
        assertEquals("$1000.0", row(list, 1, R.id.ammountTextView));

        tap(main, ContentDispersionFragment.class, R.id.benecash_bottom_item);
        // After the benecash item, the MyCardsFragment looked up must be a different instance from
        // the one whose list was checked above.
        assertNotSame(cards, shown(main, MyCardsFragment.class));
        tap(main, ContentDispersionFragment.class, R.id.home_bottom_item);
        assertNotNull(shown(main, ContentMainFragment.class));
    }
}

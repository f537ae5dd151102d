/*
 * End-to-end tests that drive the app through its screens while it talks over Volley to
 * BackendServer, reached through the kidzone.server rewrite that AppTestBase sets. Helpers fill
 * and submit the login and registration forms and poll the main looper until a list shows the
 * expected rows or a toast appears. Other helpers hold the backend's socket to delay replies, so
 * late answers can be tested. The tests cover registration and login, the Negocios and Eventos
 * lists and how they reload on a category or state change, the micrositio and its tabs, rows whose
 * images are missing, and the Cupones web page.
 */
package mx.com.dorvetec.kidzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import mx.com.dorvetec.kidzone.fragment.ContentBenefitFragment;
import mx.com.dorvetec.kidzone.fragment.ContentEventosFragment;
import mx.com.dorvetec.kidzone.fragment.ContentMainFragment;
import mx.com.dorvetec.kidzone.fragment.Content_KzFest;
import mx.com.dorvetec.kidzone.fragment.DiscountsFragment;
import mx.com.dorvetec.kidzone.fragment.EventsFragment;
import mx.com.dorvetec.kidzone.fragment.FoodsFragment;
import mx.com.dorvetec.kidzone.fragment.MicroFragment;
import mx.com.dorvetec.kidzone.fragment.MicroFragmentCup;
import mx.com.dorvetec.kidzone.fragment.MicroFragmentCupAlt;
import mx.com.dorvetec.kidzone.fragment.MicroFragmentGal;
import mx.com.dorvetec.kidzone.fragment.MicroFragmentGalAlt;
import mx.com.dorvetec.kidzone.fragment.MicroFragmentRec;
import mx.com.dorvetec.kidzone.fragment.MicrositioFragment;

public class BackendTest extends AppTestBase {

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** From the login screen's register link, fills in the form and sends it. */
    static Activity register(Activity login, String user, String email, String password) throws Exception {
        // Passes the password twice, so the repeat always matches.
        return register(login, user, email, password, password);
    }

    static Activity register(Activity login, String user, String email, String password, String repeat) throws Exception {
        // Each call taps the register link again, and follow takes the RegisterActivity that this
        // tap started.
        click(login.findViewById(android.R.id.content), R.id.registrate_button);
        Activity register = follow(login, RegisterActivity.class);
        type(register, R.id.usuario, user);
        type(register, R.id.email, email);
        type(register, R.id.contrasena, password);
        type(register, R.id.contrasena2, repeat);
        // Submitting returns at once and the backend's reply comes later, so callers wait with
        // waitUntil or waitForToast.
        click(register.findViewById(android.R.id.content), R.id.register_form_button);
        return register;
    }

    static void waitForToast(final String text) throws Exception {
        // Only the latest toast is compared, so a leftover toast with the same text would also
        // match unless ShadowToast.reset runs first.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills email and password and taps login; the outcome arrives later with the backend's reply.
     */
    static Activity logIn(Activity login, String email, String password) {
        type(login, R.id.editTex1t, email);
        type(login, R.id.editText, password);
        click(login.findViewById(android.R.id.content), R.id.login_buton);
        return login;
    }

    @Test
    public void aRegisteredUserLogsInAndTheSessionIsStored() throws Exception {
        final Activity register = register(launch(), "ana", "ana@example.com", "kid123");
        // The login screen starts only after the registration reply is handled, so the test polls
        // for it before following.
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        final Activity login = logIn(follow(register, LoginActivity.class), "ana@example.com", "kid123");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
        // A successful login finishes LoginActivity and stores logged as true in the login
        // preferences.
        assertTrue(login.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getBoolean("logged", false));

        // The next start logs in again by itself, and its login screen closes behind MainActivity.
        final Activity again = launch();
        follow(again, MainActivity.class);
        // Finishing is polled rather than asserted at once, since it comes after the automatic
        // login completes.
        waitUntil(again::isFinishing);
    }

    @Test
    public void aWrongPasswordShowsTheToastAndStays() throws Exception {
        final Activity register = register(launch(), "beto", "beto@example.com", "secreta");
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        Activity login = logIn(follow(register, LoginActivity.class), "beto@example.com", "otra");
        // The toast text must match the app's string exactly, spelling included.
        waitForToast("Usuario o Contraseña incorretos");
        assertFalse(login.isFinishing());
        // No activity was started, so the failed login leaves the user on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registeringWithAnEmptyFieldOrATakenEmailShowsTheToast() throws Exception {
        Activity login = launch();
        // An empty user name gets the same toast as a taken email.
        Activity register = register(login, "", "carla@example.com", "clave");
        waitForToast("Campos Vacíos o Correo Registrado");
        assertNull(shadowOf(register).getNextStartedActivity());

        // A repeat that differs from the password gets its own toast.
        register = register(login, "carla", "carla@example.com", "clave", "calve");
        waitForToast("Las contraseñas no coinciden");
        assertNull(shadowOf(register).getNextStartedActivity());

        final Activity first = register(login, "carla", "carla@example.com", "clave");
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        follow(first, LoginActivity.class);
        // Clears earlier toasts, so the next wait can only match a toast raised by the
        // duplicate-email attempt.
        ShadowToast.reset();
        // The same email with another user and password must be refused as already registered.
        register = register(login, "otra carla", "carla@example.com", "clave2");
        waitForToast("Campos Vacíos o Correo Registrado");
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** Waits until the list shows these titles in order, each row with its image. */
    static void waitForRows(final RecyclerView list, final String... titles) throws Exception {
        waitForRows(list, true, titles);
    }

    /**
     * Polls until the item count equals the number of titles and every position has a bound holder
     * with the matching title. A holder is null until the RecyclerView lays its position out. With
     * withImages false, rows without a bitmap still pass.
     */
    static void waitForRows(final RecyclerView list, final boolean withImages, final String... titles) throws Exception {
        waitUntil(() -> {
            // A count mismatch fails at once, which also rejects a list still holding extra rows
            // from an older load.
            if (list.getAdapter().getItemCount() != titles.length) {
                return false;
            }
            for (int i = 0; i < titles.length; i++) {
                if (list.findViewHolderForAdapterPosition(i) == null || !titles[i].equals(row(list, i, R.id.title))
                        || (withImages && !hasImage(list, i))) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Slows the backend stand-in down like a slow network: its one thread waits for the rest of
     * this request, and answers the app's requests in order once the socket is closed.
     */
    static Socket holdBackend() throws Exception {
        // backend.url gives the host and port that the app's https requests are rewritten to.
        URI server = URI.create(backend.url());
        Socket socket = new Socket(server.getHost(), server.getPort());
        // Only the request line is sent, with no blank line after it, so the HTTP request stays
        // incomplete while the socket is open.
        socket.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes(StandardCharsets.US_ASCII));
        // Gives the backend time to accept and start reading this request before the app sends its
        // own.
        Thread.sleep(100);
        return socket;
    }

    /** Gives replies still on their way time to arrive, then runs them. */
    static void drain(Activity activity) throws Exception {
        // The real-time sleep lets Volley's network threads receive the replies. settle then runs
        // the callbacks delivered to the main looper and redraws.
        Thread.sleep(300);
        settle(activity);
    }

    static boolean hasImage(RecyclerView list, int position) {
        ImageView image = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image);
        // A row counts only when its drawable is a BitmapDrawable with a non-null bitmap, so an
        // empty image view fails.
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
    }

    static RecyclerView establishments(MainActivity main) {
        // Each call searches the visible fragments again instead of keeping a reference.
        return list(shown(main, DiscountsFragment.class), R.id.recyclerViewContentEstablishment);
    }

    @Test
    public void negociosListsTheStateAndCategoryEstablishmentsAndReloads() throws Exception {
        MainActivity main = openFromMenu(R.id.benefit_button);
        // The first list comes from the category and state ids held in the shared fields at start.
        waitForRows(establishments(main), "Pizzas Peque", "Crepas Luna");

        RecyclerView categories = list(shown(main, DiscountsFragment.class), R.id.recyclerViewCategories);
        assertEquals(17, categories.getAdapter().getItemCount());
        // The category at position 1 yields a one-row list and also sets the category title shown
        // above it.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForRows(establishments(main), "Ludoteca Arcoíris");
        assertEquals("Ludotecas", text(shown(main, DiscountsFragment.class).getView(), R.id.categoriaText));

        // A state change reloads the list for the new state while keeping the chosen category.
        select(main, "Jalisco");
        waitForRows(establishments(main), "Casa de Juegos Tlaquepaque");
    }

    /** Taps an establishment in Negocios and waits for its micrositio to load. */
    static MicroFragment openMicrositio(MainActivity main, int position, final String name) throws Exception {
        RecyclerView list = establishments(main);
        // The tap replaces the list with MicroFragment. settle runs that transaction, and the wait
        // lasts until the backend's client name fills R.id.cliente.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(main);
        final MicroFragment micro = shown(main, MicroFragment.class);
        waitUntil(() -> name.equals(text(micro.getView(), R.id.cliente)));
        return micro;
    }

    @Test
    public void aNewerChoiceReplacesAListStillOnItsWay() throws Exception {
        MainActivity main = openFromMenu(R.id.benefit_button);
        waitForRows(establishments(main), "Pizzas Peque", "Crepas Luna");
        RecyclerView categories = list(shown(main, DiscountsFragment.class), R.id.recyclerViewCategories);
        // Both taps send their requests while the backend is held, and try-with-resources closes
        // the socket when the block ends.
        try (Socket slow = holdBackend()) {
            categories.findViewHolderForAdapterPosition(1).itemView.performClick();
            categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        // The list must end up as the second tap's, position 0's category, not the first tap's.
        waitForRows(establishments(main), "Pizzas Peque", "Crepas Luna");
        // After late replies are drained, a count still at 2 shows the older reply neither
        // replaced nor lengthened the newer list.
        drain(main);
        assertEquals(2, establishments(main).getAdapter().getItemCount());

        main = openFromMenu(R.id.products_button);
        RecyclerView events = list(shown(main, EventsFragment.class), R.id.recyclerViewContentEstablishment);
        waitForRows(events, "Festival de Globos", "Teatro Guiñol");
        try (Socket slow = holdBackend()) {
            // Two states are chosen while the backend is held; Jalisco is last, so its single
            // event must be what stays.
            select(main, "Distrito Federal");
            select(main, "Jalisco");
        }
        waitForRows(events, "Feria del Libro Infantil");
        // Same check for Eventos: the earlier state's late reply must not change the final list.
        drain(main);
        assertEquals(1, events.getAdapter().getItemCount());
    }

    @Test
    public void rowsShowWhenTheirImagesFail() throws Exception {
        MainActivity main = openMain();
        idle();
        // The state is chosen first, and each list is then waited on with withImages false, so
        // rows must show without a bitmap.
        select(main, "Distrito Federal");
        click(shown(main, ContentMainFragment.class).getView(), R.id.benefit_button);
        waitForRows(establishments(main), false, "Helados Polo");
        main.onBackPressed();
        idle();
        click(shown(main, ContentMainFragment.class).getView(), R.id.products_button);
        waitForRows(list(shown(main, EventsFragment.class), R.id.recyclerViewContentEstablishment), false, "Cuentacuentos");
        main.onBackPressed();
        idle();
        // KZ's promotions tab lists the promotions of the state chosen on the main menu.
        click(shown(main, ContentMainFragment.class).getView(), R.id.benecash_button);
        // Opens the promotions tab through the KZ section's own bottom menu.
        tap(main, Content_KzFest.class, R.id.discount_bottom_item);
        RecyclerView promotions = list(shown(main, MicroFragmentCup.class), R.id.recyclerViewContentEstablishment);
        waitForRows(promotions, false, "Helados Polo");
        // title2 carries the promotion text, while title carries the client name.
        assertEquals("Cono doble al precio de uno", row(promotions, 0, R.id.title2));
    }

    @Test
    public void anEstablishmentOpensItsMicrositioAndTheMapButtonFiresAGeoIntent() throws Exception {
        MainActivity main = openFromMenu(R.id.benefit_button);
        waitForRows(establishments(main), "Pizzas Peque", "Crepas Luna");
        MicroFragment micro = openMicrositio(main, 0, "Pizzas Peque");
        // Multi-line fields are joined with the platform line separator.
        String nl = System.getProperty("line.separator");
        assertEquals("Dirección: Av. Universidad 100" + nl + "Centro", text(micro.getView(), R.id.direccion));
        assertEquals("Horario: Lun-Vie 12-22" + nl + "Sáb-Dom 13-23", text(micro.getView(), R.id.horario));
        assertEquals("Página: www.pizzaspeque.example", text(micro.getView(), R.id.url));
        assertEquals("Teléfono: 442 111 2233", text(micro.getView(), R.id.telefono));

        click(micro.getView(), R.id.map);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI puts the establishment's coordinates both as the centre and in the query.
        assertEquals("geo:20.5931,-100.3920?q=20.5931,-100.3920(Label+Name)", map.getDataString());
    }

    /** Waits until the gallery tab shows Pizzas Peque's two images. */
    static void waitForGallery(MainActivity main) throws Exception {
        final RecyclerView gallery = list(shown(main, MicroFragmentGal.class), R.id.recyclerViewContentEstablishment);
        // The null check on position 1 must come before hasImage, which would throw on a row not
        // yet laid out.
        waitUntil(() -> gallery.getAdapter().getItemCount() == 2 && gallery.findViewHolderForAdapterPosition(1) != null
                && hasImage(gallery, 0) && hasImage(gallery, 1));
    }

    @Test
    public void micrositioTabsShowTheClientsPromotionsAndGalleryOrTheirAltScreens() throws Exception {
        MainActivity main = openFromMenu(R.id.benefit_button);
        waitForRows(establishments(main), "Pizzas Peque", "Crepas Luna");
        MicroFragment micro = openMicrositio(main, 0, "Pizzas Peque");
        tap(main, MicrositioFragment.class, R.id.home_bottom_item);
        // Tapping the tab already shown must leave the same MicroFragment instance in place.
        assertSame("the tab already shown keeps its screen", micro, shown(main, MicroFragment.class));

        tap(main, MicrositioFragment.class, R.id.discount_bottom_item);
        MicroFragmentCup cup = shown(main, MicroFragmentCup.class);
        RecyclerView promotions = list(cup, R.id.recyclerViewContentEstablishment);
        // Both promotion rows are titled with the client's own name.
        waitForRows(promotions, "Pizzas Peque", "Pizzas Peque");
        assertEquals("2x1 en pizzas infantiles", row(promotions, 0, R.id.title2));
        assertEquals("Pizzas Peque", text(cup.getView(), R.id.clienteCup));

        tap(main, MicrositioFragment.class, R.id.medical_service_bottom_item);
        waitForGallery(main);

        tap(main, MicrositioFragment.class, R.id.contact_bottom_item);
        assertNotNull(shown(main, MicroFragmentRec.class));
        tap(main, MicrositioFragment.class, R.id.home_bottom_item);
        assertNotNull(shown(main, MicroFragment.class));

        // Returns to the list through the Benefit section's bottom menu. For Crepas Luna, the
        // promotions and gallery tabs show the Alt fragments instead.
        tap(main, ContentBenefitFragment.class, R.id.discount_bottom_item);
        waitForRows(establishments(main), "Pizzas Peque", "Crepas Luna");
        openMicrositio(main, 1, "Crepas Luna");
        tap(main, MicrositioFragment.class, R.id.discount_bottom_item);
        assertNotNull(shown(main, MicroFragmentCupAlt.class));
        tap(main, MicrositioFragment.class, R.id.medical_service_bottom_item);
        assertNotNull(shown(main, MicroFragmentGalAlt.class));
    }

    @Test
    public void aStateChangeKeepsTheOpenGalleryOnItsClient() throws Exception {
        MainActivity main = openFromMenu(R.id.benefit_button);
        waitForRows(establishments(main), "Pizzas Peque", "Crepas Luna");
        openMicrositio(main, 0, "Pizzas Peque");
        tap(main, MicrositioFragment.class, R.id.medical_service_bottom_item);
        waitForGallery(main);
        // After a state change, the gallery must still show the same client's two images.
        select(main, "Jalisco");
        waitForGallery(main);

        // A state chosen while a new gallery's images are on their way: only the newest load's stay.
        tap(main, MicrositioFragment.class, R.id.home_bottom_item);
        try (Socket slow = holdBackend()) {
            // click is used instead of tap, so no frames run while the backend is held.
            click(((ViewGroup) shown(main, MicrositioFragment.class).getView()).getChildAt(1), R.id.medical_service_bottom_item);
        }
        Thread.sleep(200); // the site's reply is in; the images it asks for next are held
        // idle delivers the site reply, which sends its image requests into the second hold. The
        // state change then starts a newer load.
        try (Socket slower = holdBackend()) {
            idle();
            select(main, "Querétaro");
        }
        waitForGallery(main);
        // Two rows after draining show that the older load's images were not added to the gallery.
        drain(main);
        assertEquals(2, list(shown(main, MicroFragmentGal.class), R.id.recyclerViewContentEstablishment).getAdapter().getItemCount());
    }

    @Test
    public void negociosAndEventosFirstListTheStateChosenOnTheMainMenu() throws Exception {
        MainActivity main = openMain();
        idle();
        // The state is chosen on the main menu before either list opens, so both first loads use
        // it.
        select(main, "Jalisco");
        click(shown(main, ContentMainFragment.class).getView(), R.id.benefit_button);
        waitForRows(establishments(main), "Tacos Tapatíos");
        main.onBackPressed();
        idle();
        click(shown(main, ContentMainFragment.class).getView(), R.id.products_button);
        waitForRows(list(shown(main, EventsFragment.class), R.id.recyclerViewContentEstablishment), "Feria del Libro Infantil");
    }

    @Test
    public void aStateChosenInEventosIsListedByNegociosAfterHome() throws Exception {
        MainActivity main = openFromMenu(R.id.products_button);
        waitForRows(list(shown(main, EventsFragment.class), R.id.recyclerViewContentEstablishment), "Festival de Globos", "Teatro Guiñol");
        // Jalisco chosen inside Eventos must carry over to Negocios after Home.
        select(main, "Jalisco");
        tap(main, ContentEventosFragment.class, R.id.home_bottom_item);
        click(shown(main, ContentMainFragment.class).getView(), R.id.benefit_button);
        waitForRows(establishments(main), "Tacos Tapatíos");
        // The category at position 1 then lists Jalisco's establishment of that category.
        list(shown(main, DiscountsFragment.class), R.id.recyclerViewCategories).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForRows(establishments(main), "Casa de Juegos Tlaquepaque");
    }

    @Test
    public void eventosListsTheStatesEventsAndReloadsOnAStateChange() throws Exception {
        MainActivity main = openFromMenu(R.id.products_button);
        RecyclerView events = list(shown(main, EventsFragment.class), R.id.recyclerViewContentEstablishment);
        waitForRows(events, "Festival de Globos", "Teatro Guiñol");
        select(main, "Jalisco");
        waitForRows(events, "Feria del Libro Infantil");
    }

    @Test
    public void cuponesLoadsThePromotionsPageIntoItsWebView() throws Exception {
        MainActivity main = openFromMenu(R.id.dispersion_button);
        WebView page = shown(main, FoodsFragment.class).getView().findViewById(R.id.webview);
        // The WebView does not go through Volley's URL rewrite, so it is given the real https
        // address.
        assertEquals("https://playarea.example/promociones-para-ninos.php", shadowOf(page).getLastLoadedUrl());
    }
}

package mx.com.dorvetec.kidzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import mx.com.dorvetec.kidzone.fragment.ContentMainFragment;
import mx.com.dorvetec.kidzone.fragment.DiscountsFragment;
import mx.com.dorvetec.kidzone.fragment.MicroFragmentCup;
import mx.com.dorvetec.kidzone.helper.VolleySingleton;

/**
 * Runs the app as a user does: from the launcher, against the backend stand-in on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("kidzone.server", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("kidzone.server");
    }

    /** Each test gets a new application, so the request queue and the shared state start anew. */
    @Before
    public void resetSharedState() throws Exception {
        Field instance = VolleySingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MainActivity.estadoSeleccid = "22";
        DiscountsFragment.idEstado = "22";
        MicroFragmentCup.idCliente = "0";
    }

    protected static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("mx.com.dorvetec.kidzone");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Follows the activity that from started last, checking its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A remembered session: LoginActivity opens MainActivity at once. */
    protected static MainActivity openMain() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putBoolean("logged", true).commit();
        return follow(launch(), MainActivity.class);
    }

    /** Opens a section from the main menu, as the user does. */
    protected static MainActivity openFromMenu(int button) throws Exception {
        MainActivity main = openMain();
        idle();
        click(shown(main, ContentMainFragment.class).getView(), button);
        return main;
    }

    /** Taps an item of the section's own bottom menu, the second child of its layout. */
    protected static void tap(MainActivity main, Class<? extends Fragment> section, int item) {
        click(((ViewGroup) shown(main, section).getView()).getChildAt(1), item);
        settle(main);
    }

    protected static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    protected static String row(RecyclerView list, int position, int id) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    /** Chooses a state in the toolbar's spinner. */
    protected static void select(Activity main, String state) throws Exception {
        Spinner spinner = main.findViewById(R.id.planets_spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(state)) {
                spinner.setSelection(i);
            }
        }
        settle(main);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a second of frames, drawing each, so that layout passes and animations end. */
    protected static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    protected static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The visible fragment of that class, searched through every nested fragment manager. */
    protected static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        return find(((MainActivity) activity).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null || !fragment.isVisible()) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}

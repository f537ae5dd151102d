package mx.com.dorvetec.kidzone;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command (its name is no test's, so the test command leaves it out): starts
 * the backend stand-in, points the app at it, opens the manifest's launcher activity under
 * Robolectric and prints what its screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Backend stand-in: " + backend.url());
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                line += " #" + view.getId();
            }
        }
        if (view instanceof EditText) {
            line += " [" + ((EditText) view).getHint() + "] \"" + ((EditText) view).getText() + "\"";
        } else if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

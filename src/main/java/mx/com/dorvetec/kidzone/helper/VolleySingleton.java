package mx.com.dorvetec.kidzone.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, built on the application context.
 *
 * When the system property kidzone.server holds a base URL (for example
 * http://127.0.0.1:8080), a request for https://HOST/PATH is sent to BASE/HOST/PATH instead;
 * unset, the real hosts are used.
 */
public class VolleySingleton {

    private static VolleySingleton instance;
    private RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String server = System.getProperty("kidzone.server");
                if (server == null || !originalUrl.startsWith("https://")) {
                    return originalUrl;
                }
                return server + "/" + originalUrl.substring("https://".length());
            }
        }));
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public static VolleySingleton getInstance(Fragment fragment) {
        return getInstance(fragment.getContext());
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}

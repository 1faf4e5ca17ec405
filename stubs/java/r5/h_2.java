// Stands in for the Mixpanel Android SDK's MixpanelAPI (obfuscated r5.h_2): a plain stand-in that
// keeps tracked events in memory and sends nothing.
package r5;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class h_2 {
    /** Instances by token, then by application context. */
    public static final HashMap j = new HashMap();
    public static final PrefsLoader k = new PrefsLoader();
    public static FutureTask l;

    public final e_2 c = new e_2();
    public final String d;
    public final j_2 f = new j_2();
    public final Future referrerPrefs;
    /** Tracked events in order: each entry is the event name and its properties (or null). */
    public final ArrayList<Object[]> events = new ArrayList<>();

    public h_2(Context context, Future referrerPrefs) {
        this.d = "YOUR_MIXPANEL_TOKEN";
        this.referrerPrefs = referrerPrefs;
    }

    /** Registers the app-link listener; there are no app links here. */
    public static void g(Context context, h_2 api) {
    }

    /** Checks the launch intent for an inbound app link; there are none here. */
    public static void c(Context context) {
    }

    /** Tracks an event unless tracking is opted out. */
    public final void h(String event, JSONObject properties) {
        synchronized (f) {
            if (Boolean.TRUE.equals(f.o)) {
                return;
            }
        }
        synchronized (events) {
            events.add(new Object[] {event, properties});
        }
    }

    /** Loads named shared preferences off the caller's thread. */
    public static final class PrefsLoader {
        public final FutureTask a(Context context, String name, Object listener) {
            Context appContext = context.getApplicationContext();
            FutureTask<SharedPreferences> task =
                new FutureTask<>(() -> appContext.getSharedPreferences(name, Context.MODE_PRIVATE));
            new Thread(task, "MixpanelPrefs").start();
            return task;
        }
    }
}

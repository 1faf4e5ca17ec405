// Stands in for the Mixpanel Android SDK's MixpanelAPI: a plain stand-in that keeps tracked events
// in memory and sends nothing.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class MixpanelAPI {
    /** Instances by token, then by application context. */
    public static final HashMap sInstanceMap = new HashMap();
    public static final SharedPreferencesLoader sPrefsLoader = new SharedPreferencesLoader();
    public static FutureTask sReferrerPrefs;

    public final MPConfig mConfig = new MPConfig();
    public final String mToken;
    public final PersistentIdentity mPersistentIdentity = new PersistentIdentity();
    public final Future referrerPrefs;
    /** Tracked events in order: each entry is the event name and its properties (or null). */
    public final ArrayList<Object[]> events = new ArrayList<>();

    public MixpanelAPI(Context context, Future referrerPrefs) {
        // The token is fixed and the context ignored here; the SDK's instances keep the project
        // token they are created with.
        this.mToken = "YOUR_MIXPANEL_TOKEN";
        this.referrerPrefs = referrerPrefs;
    }

    /** Registers the app-link listener; there are no app links here. */
    public static void registerAppLinksListeners(Context context, MixpanelAPI api) {
    }

    /** Checks the launch intent for an inbound app link; there are none here. */
    public static void checkIntentForInboundAppLink(Context context) {
    }

    /** Tracks an event unless tracking is opted out. */
    public final void track(String event, JSONObject properties) {
        synchronized (mPersistentIdentity) {
            if (Boolean.TRUE.equals(mPersistentIdentity.mIsUserOptOut)) {
                return;
            }
        }
        synchronized (events) {
            events.add(new Object[] {event, properties});
        }
    }
}

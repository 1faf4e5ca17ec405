// Stands in for the Mixpanel Android SDK's SharedPreferencesLoader: loads named shared preferences
// off the caller's thread.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.FutureTask;

public final class SharedPreferencesLoader {
    public final FutureTask loadPreferences(Context context, String name, Object listener) {
        Context appContext = context.getApplicationContext();
        // The listener is never called here; the SDK's loader passes the loaded preferences to it.
        FutureTask<SharedPreferences> task =
            new FutureTask<>(() -> appContext.getSharedPreferences(name, Context.MODE_PRIVATE));
        new Thread(task, "MixpanelPrefs").start();
        return task;
    }
}

/*
 * Runs the database sync steps chosen by its flags on a background thread, then reports the
 * outcome back to the activity on the UI thread. An Exception from any step stops the remaining
 * steps, is logged and marks the run failed, which selects ChargerUpdater instead of
 * DatabaseUpdateDoneRunnable; either way loadNews follows.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import logging.Logger;
import app.sync.SyncManager;

public final class DatabaseUpdateRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean appChanged;
    public final boolean needBigUpdate;
    public final SyncManager updater;
    public final boolean needImages;

    public DatabaseUpdateRunnable(MainActivity activity, boolean appChanged, boolean needBigUpdate, SyncManager updater, boolean needImages) {
        this.activity = activity;
        this.appChanged = appChanged;
        this.needBigUpdate = needBigUpdate;
        this.updater = updater;
        this.needImages = needImages;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        SyncManager updater = this.updater;
        boolean failed = false;
        try {
            try {
                // The incremental path runs only when appChanged is false. The sync time is saved after all
                // its steps succeed, so a failure repeats them on the next run.
                if (!appChanged && needBigUpdate) {
                    updater.operatorSync.syncSince(updater.context, updater.lastSyncTime);
                    updater.tariffSync.syncSince(updater.context, updater.lastSyncTime);
                    updater.vehicleSync.syncSince(updater.context, updater.lastSyncTime);
                    updater.syncIfStale();
                    updater.preloadOutdatedGraphics();
                    updater.updateLastSyncTime();
                }
                // appChanged takes precedence over needImages: a full syncAll runs instead of only
                // refreshing graphics.
                if (needImages && !appChanged) {
                    updater.preloadOutdatedGraphics();
                } else if (appChanged) {
                    updater.syncAll();
                    updater.updateLastSyncTime();
                    // commit writes synchronously and blocks this background thread until the
                    // value is stored.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
                    editor.putString("p_prev_app_version", "xxx");
                    editor.commit();
                }
                // firstRun adds a full graphics preload on top of whatever the flags ran.
                if (mainActivity.firstRun) {
                    updater.preloadAllGraphics();
                }
            } catch (Exception e) {
                Logger.error("MainActivity", "-- Automatic database update failed", e);
                failed = true;
            }
        } catch (Throwable th) {
            mainActivity.runOnUiThread(new HomeScreenStep(mainActivity, 2));
            throw th;
        }
        // failed is true only when the inner catch ran.
        if (failed) {
            mainActivity.runOnUiThread(new ChargerUpdater(mainActivity, 1));
        } else {
            mainActivity.runOnUiThread(new DatabaseUpdateDoneRunnable(mainActivity, 2));
        }
        // loadNews runs on this background thread after the result runnable is queued, whether the
        // sync succeeded or failed.
        mainActivity.loadNews();
    }
}

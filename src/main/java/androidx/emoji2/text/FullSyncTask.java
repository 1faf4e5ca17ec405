/*
 * Runs SyncManager.syncAll on the calling thread. It then always posts SyncTask kind 1, built from
 * the same fragment, dialog and manager, to the activity's UI thread, so the progress dialog
 * closes whether the sync succeeds or fails.
 */
package androidx.emoji2.text;

import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;

import app.callbacks.SyncTask;
import app.charger2.ProgressDialog;
import app.sync.SyncManager;
import logging.Logger;

/**
 * The app's own task (not emoji2 code): the full database update of the settings screen (kind
 * 1). It runs the whole synchronisation and then closes the progress dialog on the UI thread.
 */
public final class FullSyncTask implements Runnable {
    public final MainSettingsActivity.SettingsFragment fragment;
    public final SyncManager syncManager;
    public final ProgressDialog dialog;
    public final int kind;

    public FullSyncTask(MainSettingsActivity.SettingsFragment fragment, SyncManager syncManager, ProgressDialog dialog, int kind) {
        this.fragment = fragment;
        this.syncManager = syncManager;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            syncManager.syncAll();
        } catch (Exception e) {
            // The failure is only logged and not rethrown, so the UI step below still runs; an
            // Error, which is not an Exception, would skip it.
            Logger.error("MainSettings", "-- Full database update failed", e);
        }
        fragment.activity.runOnUiThread(new SyncTask(fragment, dialog, syncManager, 1));
    }
}

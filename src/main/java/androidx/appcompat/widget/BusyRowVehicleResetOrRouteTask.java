/*
 * Runs one of four jobs on a target whose type is set by kind. Kind 3 marks a charger row busy,
 * and kind 4 posts a settings refresh to the UI thread. Kind 5 wipes the database and asks for a
 * full reload. Every other kind remeasures distances through DistancesTask.remeasure.
 */
package androidx.appcompat.widget;

import android.preference.PreferenceManager;

import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import androidx.emoji2.text.DistancesTask;
import app.background.WorkRunnable;
import app.listitems.ChargerListRow;
import logging.Logger;

/**
 * The app's own tasks (not AppCompat code), by kind: 3 a favourite's statuses are being fetched:
 * its row shows it is busy; 4 a vehicle was chosen in the manufacturer screens: the settings
 * show it; 5 the user confirmed the database reset: the database is removed and loaded again in
 * full; 6 the short route was chosen on the map: the distances are measured again along it.
 */
public final class BusyRowVehicleResetOrRouteTask implements Runnable, common.Action {
    /**
     * Cast in run to ChargerListRow, MainSettingsActivity, SettingsFragment or MapActivity by
     * kind; a mismatch throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public BusyRowVehicleResetOrRouteTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((ChargerListRow) target).progress.setBusy(true);
                return;
            case 4: {
                MainSettingsActivity activity = (MainSettingsActivity) target;
                // WorkRunnable kind 1 on the settings fragment goes through runOnUiThread, so the
                // fragment is touched on the UI thread whichever thread calls run.
                activity.runOnUiThread(new WorkRunnable(activity.settingsFragment, 1));
                return;
            }
            case 5: {
                MainSettingsActivity.SettingsFragment fragment = (MainSettingsActivity.SettingsFragment) target;
                Logger.info("MainSettings", "Resetting the database ...");
                AppDatabase.deleteDatabase();
                // Room opened the file where the context keeps databases, which need not be the
                // fixed path deleteDatabase removes.
                fragment.activity.deleteDatabase("wattsup.sqlite");
                AppDatabase.INSTANCE = null;
                // commit() writes synchronously, so the removal of p_last_update is stored before
                // the full-update dialog opens.
                PreferenceManager.getDefaultSharedPreferences(fragment.activity).edit().remove("p_last_update").commit();
                fragment.showFullDatabaseUpdateDialog();
                return;
            }
            // Any kind other than 3, 4 and 5 lands here, so target must then be a MapActivity.
            default:
                DistancesTask.remeasure(((MapActivity) target).distancesWorker);
        }
    }
}

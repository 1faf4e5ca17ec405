/*
 * Gathers diagnostic figures off the UI thread and hands them to a PreferenceSummaryUpdater posted
 * to the UI thread. run takes the repository and its database from the app, resolves the selected
 * vehicle through AppSettings, loads that vehicle's connectors and reads five row counts.
 * Everything reaches the updater in one constructor call, so the screen changes in one step rather
 * than count by count.
 */
package callbacks;

import android.app.Activity;
import android.preference.PreferenceScreen;

import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.DiagnosticsSettingsActivity;

import java.util.Collections;
import java.util.List;

import app.callbacks.PreferenceSummaryUpdater;
import app.charger.model.Vehicle;
import app.frontend.util.AppSettings;
import app.tasks.DataRepository;

/**
 * Counts what the database holds and finds the user's vehicle and its connectors (kind 0, worker
 * thread), then shows them on the diagnostics screen.
 */
public final class DiagnosticsSetupTask implements Runnable {
    public final DiagnosticsSettingsActivity.DiagnosticsSettingsFragment fragment;
    public final Main app;
    public final Activity activity;
    public final PreferenceScreen preferences;
    public final int kind;

    public DiagnosticsSetupTask(DiagnosticsSettingsActivity.DiagnosticsSettingsFragment fragment, Main app, Activity activity, PreferenceScreen preferences, int kind) {
        this.fragment = fragment;
        this.app = app;
        this.activity = activity;
        this.preferences = preferences;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DataRepository repository = app.getRepository();
        AppDatabase database = repository.database;
        Vehicle vehicle = AppSettings.getSelectedVehicle(repository, activity);
        // Without a selected vehicle the connector list is an empty list rather than null, so the
        // updater always receives a list.
        List connectors = vehicle == null ? Collections.emptyList() : repository.getConnectorsForVehicle(vehicle);
        // All five counts are evaluated here, on the thread running this task, before the updater
        // is posted; only the preference changes themselves run on the UI thread.
        activity.runOnUiThread(new PreferenceSummaryUpdater(fragment, preferences,
                database.getChargerDao().count(),
                database.getChargerOperatorDao().countOperators(),
                database.getVehicleConnectorDao().count(),
                database.getTariffLookup().getCount(),
                database.getChargePointDao().count(),
                app, vehicle, connectors));
    }
}

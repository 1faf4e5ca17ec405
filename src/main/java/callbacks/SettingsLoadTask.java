/*
 * Looks up one vehicle by id through the repository's database, then posts two UI-thread tasks, a
 * MainTask for the vehicle entry and a RepositoryTask for the units entry. Nothing is posted when
 * no id is stored or no row matches.
 */
package callbacks;

import android.preference.Preference;
import android.preference.PreferenceGroup;

import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;

import app.charger.model.Vehicle;
import app.tasks.DataRepository;
import app.tasks.MainTask;
import app.tasks.RepositoryTask;

/**
 * Loads the stored vehicle of the settings screen (kind 0, worker thread) and shows it: its name
 * on the vehicle entry, and the distance unit its make uses.
 */
public final class SettingsLoadTask implements Runnable {
    public final MainSettingsActivity.SettingsFragment fragment;
    public final DataRepository repository;
    public final long vehicleId;
    public final PreferenceGroup preferences;
    public final int kind;

    public SettingsLoadTask(MainSettingsActivity.SettingsFragment fragment, DataRepository repository, long vehicleId, PreferenceGroup preferences, int kind) {
        this.fragment = fragment;
        this.repository = repository;
        this.vehicleId = vehicleId;
        this.preferences = preferences;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // -1 marks that no vehicle id is stored, so there is nothing to look up or show.
        if (vehicleId == -1L) {
            return;
        }
        // The database read happens on the thread running this task; a missing row ends the task
        // without touching the screen.
        Vehicle vehicle = repository.database.getChargerDao().getById(vehicleId);
        if (vehicle == null) {
            return;
        }
        Preference vehiclePreference = preferences.findPreference("p_vehicle");
        // Both preferences are looked up on this thread but changed only inside the posted tasks,
        // which reach the UI thread in posting order.
        fragment.activity.runOnUiThread(new MainTask(vehiclePreference, vehicle, 3));
        fragment.activity.runOnUiThread(new RepositoryTask(vehicle, preferences.findPreference("p_units"), 3));
    }
}

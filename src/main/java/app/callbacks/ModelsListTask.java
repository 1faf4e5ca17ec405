/*
 * Kind 0 adds one preference per vehicle to a settings screen, titled with the vehicle's model and
 * wired to a click listener for that vehicle. Any other kind sets a charger's distance on the
 * map's side panel from a Triple's second element, re-positions the panel's chargers and refreshes
 * the map. The four Object arguments are cast per kind, so their types must match the branch or a
 * ClassCastException follows.
 */
package app.callbacks;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.brivitro.android.WattsUp.frontend.activities.ModelsSettingsActivity.ModelsSettingsFragment;
import com.brivitro.android.WattsUp.frontend.activities.VehicleClickListener;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.charger.model.ChargePointEntity;
import app.charger.model.Vehicle;
import charger.model.DistanceUnit;
import tuples.Triple;

import java.util.List;
import java.util.Objects;

public final class ModelsListTask implements Runnable {

    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public ModelsListTask(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
        this.kind = kind;

        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ModelsSettingsFragment activity = (ModelsSettingsFragment) firstArg;
                List<Vehicle> vehicles = (List<Vehicle>) secondArg;
                PreferenceScreen preferenceScreen = (PreferenceScreen) thirdArg;
                Activity context = (Activity) fourthArg;

                Objects.requireNonNull(activity);

                // Entries keep the list order; an empty list leaves the screen unchanged, and a
                // null list throws.
                for (Vehicle v : vehicles) {
                    Preference p = new Preference(preferenceScreen.getContext());
                    p.setTitle(v.model);
                    preferenceScreen.addPreference(p);
                    // The listener is built with the activity from the fourth argument, not with
                    // the screen's context that was used to create the preference.
                    p.setOnPreferenceClickListener(new VehicleClickListener(context, v));
                }

                break;

            default:
                MapActivity map = (MapActivity) firstArg;
                ChargePointEntity charger = (ChargePointEntity) secondArg;
                Triple computation = (Triple) thirdArg;
                DistanceUnit distanceUnit = (DistanceUnit) fourthArg;

                // Same scaling as MapTaskRunnable: value / 1600 * (1.609344 / factor), so 1600
                // with factor 1.0 gives 1.609344. A null or non-Double second element throws.
                map.sideChargerPanel.setChargerDistance(charger.id, (Double) computation.second / 1600.0 * (1.609344 / distanceUnit.factor));
                map.sideChargerPanel.positionChargers();
                map.refreshMapAfter(false, 0);

                break;
        }
    }
}

/*
 * Carries four untyped arguments whose meaning depends on kind, and does UI work with them. Kind 0
 * fills a preference screen with one clickable entry per manufacturer name, using the argument
 * order fragment, names, screen, activity that MultiTaskRunnable kind 0 posts. Kind 1 and the
 * default set a charger's distance on the map's side panel and re-position the panel's chargers;
 * the default reads the raw value from a Triple and also refreshes the map. Arguments of other
 * types make the casts throw ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.brivitro.android.WattsUp.frontend.activities.ManufacturerClickListener;
import com.brivitro.android.WattsUp.frontend.activities.ManufacturersSettingsActivity.ManufacturersSettingsFragment;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.charger.model.ChargePointEntity;
import charger.model.DistanceUnit;
import tuples.Triple;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MapTaskRunnable implements Runnable {

    /**
     * Branch selector for run; kinds other than 0 and 1 all take the default path, which expects a
     * Triple as the third argument.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public MapTaskRunnable(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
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
                ManufacturersSettingsFragment activity = (ManufacturersSettingsFragment) firstArg;
                List<String> manufacturers = (List<String>) secondArg;
                PreferenceScreen preferenceScreen = (PreferenceScreen) thirdArg;
                Activity context = (Activity) fourthArg;

                Objects.requireNonNull(activity);

                for (String manufacturer : manufacturers) {
                    Preference p = new Preference(preferenceScreen.getContext());
                    p.setTitle(manufacturer);
                    preferenceScreen.addPreference(p);
                    // Each listener gets the activity passed as the fourth argument and its own
                    // manufacturer name; an empty list adds no entries.
                    p.setOnPreferenceClickListener(new ManufacturerClickListener(context, manufacturer));
                }

                break;

            case 1:
                MapActivity map = (MapActivity) firstArg;
                ChargePointEntity charger = (ChargePointEntity) secondArg;
                Map.Entry computation = (Map.Entry) thirdArg;
                DistanceUnit distanceUnit = (DistanceUnit) fourthArg;

                // The value is unboxed from Double, so null throws, and scaled by / 1600 *
                // (1.609344 / factor). For example, 3200 with factor 1.0 gives 2 * 1.609344
                // = 3.218688, and with factor 1.609344 gives 2.
                map.sideChargerPanel.setChargerDistance(charger.id, (Double) computation.getValue() / 1600.0 * (1.609344 / distanceUnit.factor));
                map.sideChargerPanel.positionChargers();

                break;

            default:
                map = (MapActivity) firstArg;
                charger = (ChargePointEntity) secondArg;
                Triple result = (Triple) thirdArg;
                distanceUnit = (DistanceUnit) fourthArg;

                // Same scaling as kind 1, applied here to the Triple's second element: 800 with
                // factor 1.609344 gives 0.5.
                map.sideChargerPanel.setChargerDistance(charger.id, (Double) result.second / 1600.0 * (1.609344 / distanceUnit.factor));
                map.sideChargerPanel.positionChargers();
                map.refreshMapAfter(false, 0);

                break;
        }
    }
}

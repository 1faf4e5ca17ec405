/*
 * Running the action starts AllChargersActivity with an explicit intent from the home activity's
 * context, so the new screen opens on the home screen's task.
 */
package app.callbacks;

import android.content.Intent;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;

import common.Action;

/**
 * Opens the map of all chargers from the home screen.
 */
public final class AllChargersMapAction implements Action {
    public final MainActivity activity;

    public AllChargersMapAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, AllChargersActivity.class));
    }
}

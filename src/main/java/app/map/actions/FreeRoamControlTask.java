/*
 * Free-roam action with two modes. Mode 0 reads the speed of the last known location, logs it and
 * hands it to a SpeedTask on the UI thread, which may switch map location tracking on or off. Any
 * other mode refreshes the compass button.
 */
package app.map.actions;

import app.callbacks.AppServices;
import common.Action;
import logging.Logger;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import java.util.Objects;

public final class FreeRoamControlTask implements Action {
    public final int mode;
    public final FreeRoamActivity activity;

    public FreeRoamControlTask(FreeRoamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Objects.requireNonNull(activity);
                float speed = AppServices.locationService.getLastLocation().getSpeed();
                activity.runOnUiThread(new SpeedTask(activity, speed));
                Logger.debug("FreeRoamActivity", "Current speed: " + speed);
                return;
            default:
                activity.updateCompassButton();
        }
    }
}

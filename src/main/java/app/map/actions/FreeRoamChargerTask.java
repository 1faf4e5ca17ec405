package app.map.actions;

import app.background.DialogTask;
import app.callbacks.AppServices;
import app.frontend.util.AppSettings;
import logging.Logger;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FreeRoamChargerTask implements Runnable {
    public final int mode;
    public final FreeRoamActivity activity;

    public FreeRoamChargerTask(FreeRoamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FreeRoamActivity freeRoamActivity = this.activity;
                int i = FreeRoamActivity.DEFAULT_INDEX;
                synchronized (freeRoamActivity) {
                    // Search and filtering run under the activity lock, the same lock used when
                    // the status worker is set up.
                    List nearbyChargers = freeRoamActivity.componentManager.findNearbyChargers(AppServices.locationService.getLastPosition(), AppSettings.getSelectedVehicle(freeRoamActivity.componentManager, freeRoamActivity), 7, 2.0d, AppSettings.isTaxiOnly(freeRoamActivity));
                    List filtered = freeRoamActivity.componentManager.filterChargers(nearbyChargers, AppSettings.getFilterSettings(freeRoamActivity));
                    // Icons are rebuilt only when the filtered list differs; an equal list skips
                    // the map redraw.
                    if (!freeRoamActivity.chargerIcons.equals(filtered)) {
                        // isDestroyed stays true until cleared; the default mode of this task
                        // clears it after a 75 ms wait.
                        freeRoamActivity.isDestroyed = true;
                        Logger.info("FreeRoamActivity", "New chargers found!");
                        // This cast requires filterChargers to return an ArrayList.
                        freeRoamActivity.chargerIcons = (ArrayList) filtered;
                        freeRoamActivity.mapView.clearIcons();
                        freeRoamActivity.app.runOnMainExecutor(new FreeRoamIconTask(freeRoamActivity, 1));
                        freeRoamActivity.runOnUiThread(new DialogTask(freeRoamActivity, 3));
                    }
                    if (!freeRoamActivity.isInitialized) {
                        freeRoamActivity.isInitialized = true;
                        freeRoamActivity.runOnUiThread(new FreeRoamChargerTask(freeRoamActivity, 1));
                    }
                    Logger.info("FreeRoamActivity", "++ Chargers initialized: (count: " + filtered.size() + ")");
                }
                return;
            case 1:
                FreeRoamActivity freeRoamActivity2 = this.activity;
                int i2 = FreeRoamActivity.DEFAULT_INDEX;
                freeRoamActivity2.showMapLoading(false);
                freeRoamActivity2.enableMapTracking();
                return;
            default:
                FreeRoamActivity freeRoamActivity3 = this.activity;
                int i3 = FreeRoamActivity.DEFAULT_INDEX;
                Objects.requireNonNull(freeRoamActivity3);
                try {
                    // Waits 75 ms; an interrupt ends the wait early and is otherwise ignored.
                    Thread.sleep(75L);
                } catch (InterruptedException unused) {
                }
                freeRoamActivity3.isDestroyed = false;
                return;
        }
    }
}

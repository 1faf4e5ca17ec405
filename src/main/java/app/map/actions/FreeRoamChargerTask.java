/*
 * Runs one step of free-roam charger loading, chosen by mode. Mode 0 finds and filters chargers
 * near the last known position. If the result differs from the shown list, it replaces the list,
 * clears the map icons, queues the icon redraw and posts a DialogTask. On the first load it also
 * posts mode 1, which hides the loading indicator and enables map tracking. Other modes wait 75
 * ms, then clear the activity's isDestroyed flag.
 */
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
                synchronized (activity) {
                    // The whole step holds the activity's lock, so it is serialized with
                    // FreeRoamTask and FreeRoamRefreshTask code that locks the same object.
                    List nearbyChargers = activity.componentManager.findNearbyChargers(AppServices.locationService.getLastPosition(), AppSettings.getSelectedVehicle(activity.componentManager, activity), 7, 2.0d, AppSettings.isTaxiOnly(activity));
                    List filtered = activity.componentManager.filterChargers(nearbyChargers, AppSettings.getFilterSettings(activity));
                    // An equal list skips the clear and redraw, so a repeated run with the same
                    // result leaves the map untouched.
                    if (!activity.chargerIcons.equals(filtered)) {
                        // isDestroyed stays true through the redraw chain: FreeRoamIconTask mode
                        // 1, then FreeRoamTask mode 2, then this class's mode 2, which resets it.
                        activity.isDestroyed = true;
                        Logger.info("FreeRoamActivity", "New chargers found!");
                        // The cast requires filterChargers to return an ArrayList; any other List
                        // type throws ClassCastException here.
                        activity.chargerIcons = (ArrayList) filtered;
                        activity.mapView.clearIcons();
                        activity.app.runOnMainExecutor(new FreeRoamIconTask(activity, 1));
                        activity.runOnUiThread(new DialogTask(activity, 3));
                    }
                    // isInitialized limits the mode 1 step to the first completed load.
                    if (!activity.isInitialized) {
                        activity.isInitialized = true;
                        activity.runOnUiThread(new FreeRoamChargerTask(activity, 1));
                    }
                    Logger.info("FreeRoamActivity", "++ Chargers initialized: (count: " + filtered.size() + ")");
                }
                return;
            case 1:
                activity.showMapLoading(false);
                activity.enableMapTracking();
                return;
            default:
                // Reached as mode 2 from FreeRoamTask mode 2 on the disk executor, so the 75 ms
                // sleep does not block the UI thread; an interrupt only ends the wait early.
                Objects.requireNonNull(activity);
                try {
                    Thread.sleep(75L);
                } catch (InterruptedException unused) {
                }
                activity.isDestroyed = false;
                return;
        }
    }
}

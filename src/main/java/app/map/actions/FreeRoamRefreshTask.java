/*
 * Schedules and performs free-roam refreshes. Mode 0 stores a FreeRoamTask mode 3 on the chargers
 * worker under the key "FreeRoamRefresh" and starts the worker. That task later posts this class's
 * other mode to the UI thread. The other mode, once the map is ready and chargers are initialized,
 * reloads chargers and icons and starts status updates. After 30 or more seconds without map
 * movement, it switches tracking state 1 back to active tracking.
 */
package app.map.actions;

import logging.Logger;
import app.modelabels.TrackingMode;
import app.worker.UniversalWorker;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

public final class FreeRoamRefreshTask implements Runnable {
    public final int mode;
    public final FreeRoamActivity activity;

    public FreeRoamRefreshTask(FreeRoamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                UniversalWorker universalWorker = activity.chargersWorker;
                FreeRoamTask command = new FreeRoamTask(activity, 3);
                // pendingTasks is changed only while the worker's own lock is held.
                synchronized (universalWorker) {
                    universalWorker.pendingTasks.put("FreeRoamRefresh", universalWorker.new DelayedTask(command));
                }
                activity.chargersWorker.startUpdates();
                return;
            default:
                if (activity.mapView.isMapReady() && activity.isInitialized) {
                    Logger.info("FreeRoamActivity", "Location changed, refreshing icons ...");
                    activity.initChargers();
                    activity.refreshChargerIcons();
                    synchronized (activity) {
                        // Queued under the activity lock, the same lock FreeRoamTask mode 1 takes
                        // while creating the statuses worker.
                        activity.app.runOnMainExecutor(new FreeRoamTask(activity, 1));
                    }
                    // Whole seconds since lastUpdateSeconds; for example, now 1000 s and last
                    // update 960 s gives 40, which passes the 30-second check.
                    long sinceLastMapMovement = System.currentTimeMillis() / 1000 - activity.lastUpdateSeconds;
                    if (sinceLastMapMovement >= 30) {
                        StringBuilder s = new StringBuilder("Last map movement was ");
                        s.append(sinceLastMapMovement);
                        s.append(" seconds ago.");
                        s.append(" Tracking mode: ");
                        s.append(TrackingMode.describe(activity.trackingState));
                        Logger.debug("FreeRoamActivity", s.toString());
                        // Only state 1 is changed: it becomes 3 when chargerLoadState is 3 and 2
                        // otherwise, and the same condition is the second setLocationTracking
                        // argument.
                        if (1 == activity.trackingState) {
                            int loadState = activity.chargerLoadState;
                            activity.trackingState = 3 == loadState ? 3 : 2;
                            activity.setLocationTracking(true, 3 == loadState);
                        }
                    }
                }
                return;
        }
    }
}

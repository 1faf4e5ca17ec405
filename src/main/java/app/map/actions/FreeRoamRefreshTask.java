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
                FreeRoamActivity freeRoamActivity = this.activity;
                UniversalWorker universalWorker = freeRoamActivity.chargersWorker;
                FreeRoamTask command = new FreeRoamTask(freeRoamActivity, 3);
                synchronized (universalWorker) {
                    // Stored under a fixed key, so a later call replaces the earlier pending entry
                    // instead of adding another.
                    universalWorker.pendingTasks.put("FreeRoamRefresh", universalWorker.new DelayedTask(command));
                }
                freeRoamActivity.chargersWorker.startUpdates();
                return;
            default:
                FreeRoamActivity freeRoamActivity2 = this.activity;
                // Nothing happens until the map is ready and isInitialized has been set by the
                // first charger load.
                if (freeRoamActivity2.mapView.isMapReady() && freeRoamActivity2.isInitialized) {
                    Logger.info("FreeRoamActivity", "Location changed, refreshing icons ...");
                    freeRoamActivity2.initChargers();
                    freeRoamActivity2.refreshChargerIcons();
                    synchronized (freeRoamActivity2) {
                        freeRoamActivity2.app.runOnMainExecutor(new FreeRoamTask(freeRoamActivity2, 1));
                    }
                    // Whole seconds since the last map movement, e.g. now 1000 s and
                    // lastUpdateSeconds 960 gives 40, which passes the 30 s check.
                    long sinceLastMapMovement = System.currentTimeMillis() / 1000 - freeRoamActivity2.lastUpdateSeconds;
                    if (sinceLastMapMovement >= 30) {
                        StringBuilder s = new StringBuilder("Last map movement was ");
                        s.append(sinceLastMapMovement);
                        s.append(" seconds ago.");
                        s.append(" Tracking mode: ");
                        s.append(TrackingMode.describe(freeRoamActivity2.trackingState));
                        Logger.debug("FreeRoamActivity", s.toString());
                        // From tracking state 1 the state becomes 3 when chargerLoadState is 3,
                        // otherwise 2, and location tracking is switched back on.
                        if (1 == freeRoamActivity2.trackingState) {
                            int loadState = freeRoamActivity2.chargerLoadState;
                            freeRoamActivity2.trackingState = 3 == loadState ? 3 : 2;
                            freeRoamActivity2.setLocationTracking(true, 3 == loadState);
                        }
                    }
                }
                return;
        }
    }
}

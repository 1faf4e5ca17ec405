/*
 * Drives the free-roam refresh chain through four modes. Mode 0 waits 750 ms, measures the
 * directions panel and posts the icon refresh to the UI thread. Mode 1 creates the statuses worker
 * on first use, gives it the current chargers and starts it if idle. Mode 2 updates the camera,
 * hides loading and queues FreeRoamChargerTask mode 2 on the disk executor. Other modes post
 * FreeRoamRefreshTask mode 1 to the UI thread.
 */
package app.map.actions;

import app.callbacks.AppServices;
import app.pipeline.StatusUpdateManager;
import app.worker.StatusesWorker;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import java.util.Objects;

public final class FreeRoamTask implements Runnable {
    public final int mode;
    public final FreeRoamActivity activity;

    public FreeRoamTask(FreeRoamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Objects.requireNonNull(activity);
                try {
                    Thread.sleep(750);
                } catch (InterruptedException unused) {
                }
                activity.directionsPanel.measureLayout();
                activity.runOnUiThread(new FreeRoamIconTask(activity, 0));
                return;
            case 1:
                synchronized (activity) {
                    // Checking and creating under the activity lock keeps two concurrent runs from
                    // both building a worker; clearListeners runs before the single StatusListener
                    // is registered.
                    if (activity.statusesWorker == null) {
                        activity.statusesWorker = StatusesWorker.getInstance(activity.app, AppServices.locationService, StatusUpdateManager.getInstance(activity.app));
                        activity.statusesWorker.setChargers(activity.chargerIcons);
                        activity.statusesWorker.clearListeners();
                        activity.statusesWorker.addStatusListener(new StatusListener(activity));
                    }
                }
                // The charger list is handed over on every run, not only at creation, so an
                // existing worker gets the latest icons.
                activity.statusesWorker.setChargers(activity.chargerIcons);
                if (!activity.statusesWorker.updating) {
                    activity.statusesWorker.startUpdates();
                    return;
                }
                return;
            case 2:
                activity.mapView.onUpdateCamera();
                activity.showMapLoading(false);
                activity.app.runOnDiskExecutor(new FreeRoamChargerTask(activity, 2));
                return;
            default:
                synchronized (activity) {
                    activity.runOnUiThread(new FreeRoamRefreshTask(activity, 1));
                }
                return;
        }
    }
}

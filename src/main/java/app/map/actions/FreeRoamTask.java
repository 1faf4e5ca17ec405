package app.map.actions;

import app.callbacks.AppServices;
import app.pipeline.StatusUpdateManager;
import app.worker.StatusesWorker;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import java.util.Objects;

/**
 * Mode selects one of four free-roam steps; any mode above 2 takes the default branch.
 */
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
                FreeRoamActivity freeRoamActivity = this.activity;
                int i = FreeRoamActivity.DEFAULT_INDEX;
                Objects.requireNonNull(freeRoamActivity);
                try {
                    // Waits 750 ms before refreshing the directions panel; an interrupt ends the
                    // wait early and is otherwise ignored.
                    Thread.sleep(750);
                } catch (InterruptedException unused) {
                }
                freeRoamActivity.directionsPanel.measureLayout();
                freeRoamActivity.runOnUiThread(new FreeRoamIconTask(freeRoamActivity, 0));
                return;
            case 1:
                FreeRoamActivity freeRoamActivity2 = this.activity;
                int i2 = FreeRoamActivity.DEFAULT_INDEX;
                // The worker is created at most once under the activity's lock; setChargers and
                // the start check below run outside the lock.
                synchronized (freeRoamActivity2) {
                    if (freeRoamActivity2.statusesWorker == null) {
                        freeRoamActivity2.statusesWorker = StatusesWorker.getInstance(freeRoamActivity2.app, AppServices.locationService, StatusUpdateManager.getInstance(freeRoamActivity2.app));
                        freeRoamActivity2.statusesWorker.setChargers(freeRoamActivity2.chargerIcons);
                        // Clearing first leaves exactly one status listener on the worker.
                        freeRoamActivity2.statusesWorker.clearListeners();
                        freeRoamActivity2.statusesWorker.addStatusListener(new StatusListener(freeRoamActivity2));
                    }
                }
                // The charger list is set on every run, so the worker sees the current icons even
                // when it already existed.
                freeRoamActivity2.statusesWorker.setChargers(freeRoamActivity2.chargerIcons);
                // Updates are started only when not already running, so repeated runs do not start
                // them twice.
                if (!freeRoamActivity2.statusesWorker.updating) {
                    freeRoamActivity2.statusesWorker.startUpdates();
                    return;
                }
                return;
            case 2:
                FreeRoamActivity freeRoamActivity3 = this.activity;
                // Ends a map load: the camera is updated and the spinner hidden, then the
                // charger-change check is queued on the disk executor.
                freeRoamActivity3.mapView.onUpdateCamera();
                freeRoamActivity3.showMapLoading(false);
                freeRoamActivity3.app.runOnDiskExecutor(new FreeRoamChargerTask(freeRoamActivity3, 2));
                return;
            default:
                FreeRoamActivity freeRoamActivity4 = this.activity;
                int i4 = FreeRoamActivity.DEFAULT_INDEX;
                synchronized (freeRoamActivity4) {
                    // The default mode only hands refresh mode 1 to the UI thread.
                    freeRoamActivity4.runOnUiThread(new FreeRoamRefreshTask(freeRoamActivity4, 1));
                }
                return;
        }
    }
}

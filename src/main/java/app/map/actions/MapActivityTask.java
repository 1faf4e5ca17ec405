/*
 * Runs one of three actions on the map activity, picked by mode. Mode 0 refreshes the slider. Mode
 * 1 marks the distances worker's last update as failed and reruns it, then reruns the charger
 * updater, each only if present. Every other mode schedules an immediate map refresh and shows the
 * side panel initialisation error toast.
 */
package app.map.actions;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import app.frontend.util.FrontendUtils;
import app.worker.DistancesWorker;

public final class MapActivityTask implements Runnable {

    public final MapActivity activity;
    public final int mode;

    public MapActivityTask(MapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                activity.refreshMapAfter(false, 0);
                FrontendUtils.showToastResource(R.string.error_side_panel_init, activity);
                break;

            case 1:
                DistancesWorker worker = activity.distancesWorker;
                // The worker is flagged as failed before the update is rerun. A missing worker or
                // updater was already reported by the side panel setup.
                if (worker != null) {
                    worker.lastUpdateFailed = true;
                    worker.performUpdate();
                }
                if (activity.chargerUpdater != null) {
                    activity.chargerUpdater.performUpdate();
                }
                break;

            case 0:
                activity.refreshSlider();
                break;
        }
    }
}

/*
 * Kind 0 starts status updates on the main activity once a vehicle is selected, and any other kind
 * resets the journey button. The worker is obtained from StatusesWorker.getInstance with the app,
 * the shared location service and the status update manager, stored on the activity, then started.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import logging.Logger;
import app.pipeline.StatusUpdateManager;
import app.frontend.util.AppSettings;
import app.worker.StatusesWorker;

public final class GpsPermissionRunnable implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public GpsPermissionRunnable(MainActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity activity = this.activity;

                // Despite its name, the flag is true when the repository yields a selected
                // vehicle; with none, no worker is created or started.
                boolean gpsAllowed = AppSettings.getSelectedVehicle(activity.app.getRepository(), activity) != null;

                if (gpsAllowed) {
                    Logger.info("MainActivity", "Initializing statuses worker after user accepted GPS permissions");
                    activity.statusesWorker = StatusesWorker.getInstance(activity.app, AppServices.locationService, StatusUpdateManager.getInstance(activity.app));
                    // The location service is assigned to the worker before it is started.
                    activity.statusesWorker.locationSource = AppServices.locationService;
                    activity.statusesWorker.startUpdates();
                }

                break;

            default:
                activity = this.activity;

                MainActivity.resetJourneyButton(activity);
                break;
        }
    }
}

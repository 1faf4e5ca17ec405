/*
 * Runs one of four jobs on a target whose type is set by kind; every kind other than 2, 3 and 4 is
 * the status loop. Kind 2 queries SKU details for the subscription and hands them to a
 * SkuDetailsCallback. Kind 3 passes FreeRoamChargerTask kind 2 to the disk executor, and kind 4
 * finishes the map activity.
 */
package app.background;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.billing.SkuDetailsCallback;
import app.map.actions.FreeRoamChargerTask;
import app.worker.StatusesWorker;
import logging.Logger;

/**
 * By kind: 2 the Just Drive offer was accepted on the home screen: the billing flow starts; 3 free
 * roam has new chargers: their markers may be replaced again after a short pause; 4 no route was
 * found and the user gave up: the map closes; 7 the status update loop of a StatusesWorker, one
 * pass every 5 seconds while updates are on.
 */
public final class DialogTask implements Runnable {
    public final Object target;
    public final int kind;

    public DialogTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                MainActivity activity = (MainActivity) target;
                // The SKU name and the type "subs" go to the query, and the callback gets the same
                // manager, SKU name and activity.
                activity.billingManager.querySkuDetails("just_drive_subscription", "subs", new SkuDetailsCallback(activity.billingManager, "just_drive_subscription", activity));
                return;
            }
            case 3: {
                FreeRoamActivity activity = (FreeRoamActivity) target;
                activity.app.runOnDiskExecutor(new FreeRoamChargerTask(activity, 2));
                return;
            }
            case 4:
                ((MapActivity.MapCallback) target).mapActivity.finish();
                return;
            default: {
                StatusesWorker worker = (StatusesWorker) target;
                // Unlike the distances loop, this code does not set updating, so if it is already
                // false not a single pass runs. The loop blocks its thread and sleeps 5 seconds
                // between passes.
                while (worker.updating) {
                    worker.performUpdate();
                    try {
                        Thread.sleep(5000L);
                    } catch (InterruptedException e) {
                        Logger.warn("StatusesWorker", "Update loop interrupted");
                        return;
                    }
                }
            }
        }
    }
}

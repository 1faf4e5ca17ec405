/*
 * Kind 5 remeasures distances for the map's worker, and every other kind runs a blocking loop on
 * the given DistancesWorker. The loop and remeasure both call performUpdate, and remeasure first
 * sets cycleCounter to 60.
 */
package androidx.emoji2.text;

import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.worker.DistancesWorker;
import logging.Logger;

/**
 * The app's own tasks (not emoji2 code), by kind: 5 the alternative route was chosen on the map:
 * the distances are measured again along it; 7 the update loop of a DistancesWorker, one pass
 * every 10 seconds while updates are on.
 */
public final class DistancesTask implements Runnable {
    public final Object target;
    public final int kind;

    public DistancesTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                remeasure(((MapActivity) target).distancesWorker);
                return;
            default: {
                DistancesWorker worker = (DistancesWorker) target;
                // updating is set true before the loop, so the first pass always runs. Clearing it
                // stops the loop only after the current sleep, up to 10 seconds later.
                worker.updating = true;
                while (worker.updating) {
                    worker.performUpdate();
                    try {
                        Thread.sleep(10000L);
                    } catch (InterruptedException e) {
                        Logger.warn("DistancesWorker", "Update loop interrupted");
                        return;
                    }
                }
            }
        }
    }

    /**
     * The next pass asks for distances along the roads at once.
     */
    public static void remeasure(DistancesWorker worker) {
        // A null worker is skipped without error.
        if (worker != null) {
            worker.cycleCounter = 60;
            worker.performUpdate();
        }
    }
}

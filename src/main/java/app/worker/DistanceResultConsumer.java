/*
 * Receives one routed-distance result for one refresher and, when it carries a routed value,
 * stores the ratio of that value to the current straight-line distance on the refresher. It also
 * keeps the second value as the last coarse distance and passes both values on to the worker's
 * listeners.
 */
package app.worker;

import android.util.Pair;

import java.util.Objects;

import routing.GpsPoint;

import util.ResultCallback;

public final class DistanceResultConsumer implements ResultCallback {
    public final DistancesWorker worker;
    public final GpsPoint point;
    public final DistancesWorker.DistanceRefresher refresher;

    public DistanceResultConsumer(DistancesWorker worker, GpsPoint point, DistancesWorker.DistanceRefresher distanceRefresher) {
        this.worker = worker;
        this.point = point;
        this.refresher = distanceRefresher;
    }

    @Override
    public final void onResult(Object obj) {
        DistancesWorker worker = this.worker;
        GpsPoint point = this.point;
        DistancesWorker.DistanceRefresher distanceRefresher = this.refresher;
        Pair<Double, Double> pair = (Pair) obj;
        Objects.requireNonNull(worker);
        // A null pair or a null first value leaves the refresher's ratio and coarse distance
        // unchanged and notifies nobody.
        if (pair != null) {
            Double first = pair.first;
            double distance = point.distanceTo(distanceRefresher.point);
            if (first != null) {
                distanceRefresher.recordRatio(first, distance);
                distanceRefresher.lastCoarseDistance = pair.second;
                worker.notifyListeners(distanceRefresher.point, pair.first, pair.second);
            }
        }
    }
}

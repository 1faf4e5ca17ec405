/*
 * Handles a distance result in one of two ways, chosen by kind. Kind 0 takes a distance–duration
 * pair for the shown route, converts the distance to kilometres, undoes the route's distance-unit
 * factor and writes distance and journey time to the route info panel; a null pair changes
 * nothing. Any other kind matches each key of a distance map against every refresher of a
 * DistancesWorker. For each match it records the ratio to the straight-line GPS distance, stores
 * the distance and notifies the worker's listeners.
 */
package app.map.actions;

import android.util.Pair;

import util.CameraPositionUtils;
import util.ResultCallback;
import logging.Logger;
import app.worker.DistancesWorker;
import app.worker.DistancesWorker.DistanceRefresher;
import charger.model.DistanceUnit;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import routing.GpsPoint;

import java.util.Map;
import java.util.Set;

public final class DistanceUpdateCallback implements ResultCallback {
    public final Object owner;
    public final Object data;
    public final int kind;

    public DistanceUpdateCallback(Object owner, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 0:
                MapActivity activity = (MapActivity) owner;
                DistanceUnit route = (DistanceUnit) data;
                Pair<Double, Double> response = (Pair<Double, Double>) result;

                if (response != null) {
                    double distance = response.first;
                    double factor = route.factor;
                    double distanceKilometers = distance / 1000.0;
                    // Example: 5000 with a factor of 0.5 gives 5.0 km, then 5.0 * (1 / 0.5) =
                    // 10.0.
                    double originalDistance = distanceKilometers * (1 / factor);
                    activity.routeInfoPanel.setTotalDistance(originalDistance);
                    // The second value is multiplied by 1000 before it is passed on, so 90 becomes
                    // 90000.
                    activity.routeInfoPanel.setJourneyTime(response.second * 1000);
                }
                break;

            default:
                DistancesWorker worker = (DistancesWorker) owner;
                GpsPoint userPos = (GpsPoint) data;
                Map<Integer, Double> distances = (Map<Integer, Double>) result;

                Set<Integer> keys = distances.keySet();

                for (DistanceRefresher refresher : worker.refreshers) {
                    for (Integer dest : keys) {
                        // When worker.updating is cleared, matching stops only for the current
                        // refresher; the outer loop still moves on to the next one.
                        if (!worker.updating) {
                            break;
                        }

                        if (dest.intValue() == CameraPositionUtils.distanceKey(userPos, refresher.point)) {
                            Double distance = distances.get(dest);
                            double gpsDistance = userPos.distanceTo(refresher.point);

                            if (distance != null) {
                                refresher.recordRatio(distance, gpsDistance);
                                refresher.scaledDistance = distance;
                                Logger.info("DistancesWorker",
                                        "Launching on update actions with distance: " + distance + " for destination: " + refresher.point);

                                worker.notifyListeners(refresher.point, distance, -1.0);
                            }
                        }
                    }
                }

                break;
        }
    }
}

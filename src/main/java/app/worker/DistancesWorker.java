/*
 * Keeps distances from the current position to a set of destinations up to date. Most update
 * cycles are answered offline by scaling straight-line distances with a stored routed-to-straight
 * ratio. Every sixth cycle, or the cycle after a failure, asks the router for real distances.
 * Router results come back through callbacks such as DistanceResultConsumer, which refresh each
 * DistanceRefresher's ratio. That ratio is what later offline cycles use. All results reach
 * registered listeners as (point, routed, straight) triples.
 */
package app.worker;

import com.brivitro.android.WattsUp.frontend.Main;

import app.map.actions.DistanceUpdateCallback;

import tuples.Triple;

import errors.RouteException;

import location.LocationSource;

import logging.Logger;

import routing.GpsPath;
import routing.GpsPoint;
import routing.RoutingManager;

import util.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DistancesWorker {
    public static DistancesWorker instance;
    public boolean lastUpdateFailed = false;
    public Main main;
    /**
     * When set, this point is used as the origin in place of the location source's current
     * position.
     */
    public volatile GpsPoint cachedOrigin = null;
    public CopyOnWriteArrayList<GpsPoint> onlineDestinations = new CopyOnWriteArrayList<>();
    public ArrayList<DistanceRefresher> refreshers = new ArrayList<>();
    public ArrayList<ResultCallback<Triple<GpsPoint, Double, Double>>> listeners = new ArrayList<>();
    public volatile boolean updating = false;
    public LocationSource locationSource;
    /**
     * Starts at 60 so that the very first performUpdate reaches 70, which is not below 60, and
     * requests routed distances at once.
     */
    public int cycleCounter = 60;
    public GpsPath routeInfo;
    public RoutingManager router;

    /**
     * Builds a fresh triple for each listener, so listeners never share one result object.
     */
    public final void notifyListeners(GpsPoint point, Double routedDistance, Double straightDistance) {
        for (ResultCallback<Triple<GpsPoint, Double, Double>> callback : listeners) {
            callback.onResult(new Triple<>(point, routedDistance, straightDistance));
        }
    }

    public final synchronized void addListener(ResultCallback<Triple<GpsPoint, Double, Double>> callback) {
        listeners.add(callback);
    }

    /**
     * Does nothing without routeInfo. Refreshers whose ratio is still the -1 sentinel, or below 1,
     * are skipped, so only destinations that already had a routed answer get estimates.
     */
    public final void requestOfflineDistances(GpsPoint point) {
        if (routeInfo != null) {
            Logger.debug("DistancesWorker", "Requesting offline distances");
            for (DistanceRefresher refresher  : refreshers) {
                double distance = point.distanceTo(refresher.point);
                if (refresher.ratio >= 1.0) {
                    Logger.debug("DistancesWorker", "Refresher has ratio: " + refresher.ratio);
                    // Example: routed 12 and straight 10 gave ratio 1.2 and routedDistance 12.
                    // With lastCoarseDistance 9 and a straight distance now of 5, the scaled value
                    // is 6 and the second value is 6 × 9 / 12 = 4.5.
                    refresher.scaledDistance = refresher.ratio * distance;
                    // Scale the straight-line distance by the last known routed/coarse ratio
                    notifyListeners(refresher.point, Double.valueOf(refresher.scaledDistance), Double.valueOf(distance * refresher.ratio * refresher.lastCoarseDistance / refresher.routedDistance));
                } else {
                    Logger.debug("DistancesWorker", "Refresher doesn't have ratio");
                }
            }
        }
    }

    /**
     * Matches each online destination to the first refresher whose point equals it; destinations
     * with no matching refresher are dropped. Matches not flagged offlineOnly go to the router
     * together in one batch. Each offlineOnly match gets its own request, answered through
     * DistanceResultConsumer.
     */
    public final void requestOnlineDistances(GpsPoint point) throws RouteException {
        Logger.debug("DistancesWorker", "Requesting routed (online) distances");
        ArrayList<GpsPoint> routedDestinations = new ArrayList<GpsPoint>();
        ArrayList<DistanceRefresher> offlineRefreshers = new ArrayList<DistanceRefresher>();
        Iterator<GpsPoint> onlineIterator = this.onlineDestinations.iterator();
        while (onlineIterator.hasNext()) {
            GpsPoint onlineDest = onlineIterator.next();
            Logger.debug("DistancesWorker", "Processing online refresh destination: " + onlineDest);
            DistanceRefresher matchedRefresher = null;
            if (onlineDest != null) {
                Iterator<DistanceRefresher> refresherIterator = refreshers.iterator();
                while (refresherIterator.hasNext()) {
                    DistanceRefresher refresher = refresherIterator.next();
                    if (onlineDest.equals(refresher.point)) {
                        matchedRefresher = refresher;
                        break;
                    }

                }
            }
            else {
                Logger.error("DistancesWorker", "Destination must not be null, can't find refresher!");
            }
             if (matchedRefresher != null) {
                if (!matchedRefresher.offlineOnly) {
                    routedDestinations.add(matchedRefresher.point);
                } else {
                    offlineRefreshers.add(matchedRefresher);
                }
            }
        }
        GpsPoint destination = null;
        // The last route point is passed as the route destination. It stays null when there is no
        // route or it has no point list.
        if (routeInfo != null && routeInfo.points != null) {
            destination = routeInfo.points.get(routeInfo.points.size() - 1);
        }
        // The batch call is made even when routedDestinations is empty, and it runs before the
        // individual requests.
        router.getDistances(point, destination, routedDestinations, new DistanceUpdateCallback(this, point, 1));
        for (DistanceRefresher refresher : offlineRefreshers) {
            router.requestDistance(point, refresher.point, refresher.searchRadius, new DistanceResultConsumer(this, point, refresher));
        }
    }

    /**
     * The counter grows by 10 per call and is reset to 0 after a routed request, so the calls at
     * 10 through 50 stay offline and the sixth call goes online. If anything throws, offline
     * estimates are still sent and the failure flag forces a routed request on the next call.
     */
    public final synchronized void performUpdate() {
        Logger.debug("DistancesWorker", "Performing update ...");
        GpsPoint origin = this.cachedOrigin != null ? this.cachedOrigin : locationSource.getCurrentPosition();
        if (origin != null) {
            try {
                this.cycleCounter += 10;
                Logger.debug("DistancesWorker", "Updating distances ...");
                // Routed distances are requested only every few cycles or after a failed update
                if (!lastUpdateFailed && cycleCounter < 60) {
                    Logger.debug("DistancesWorker", cycleCounter + " < 60");
                    requestOfflineDistances(origin);
                }
                else {
                    requestOnlineDistances(origin);
                    // The reset comes after the request, so a throwing request leaves the counter
                    // high and the next cycle tries online again.
                    cycleCounter = 0;
                }
                lastUpdateFailed = false;
            } catch (Exception e) {
                Logger.error("DistancesWorker", "- Updating distances failed", e);
                requestOfflineDistances(origin);
                lastUpdateFailed = true;
            }
        }
    }

    public final void startUpdates() {
        Logger.info("DistancesWorker", "Starting updates");
        // Hands a task built on this worker to the distances executor; the repeated scheduling
        // happens inside that task.
        main.executors.distancesExecutor.execute(new androidx.emoji2.text.DistancesTask(this, 7));
    }

    /**
     * Per-destination state. The -1 values mark "not known yet", and offline estimates check ratio
     * against that.
     */
    public static final class DistanceRefresher {
        public double ratio = -1.0;
        public double routedDistance = -1.0;
        public double scaledDistance = -1.0;
        public double lastCoarseDistance = -1.0;
        public GpsPoint point;
        public boolean offlineOnly;
        public int searchRadius;

        public DistanceRefresher(GpsPoint point, boolean offlineOnly, int radius) {
            this.point = point;
            this.offlineOnly = offlineOnly;
            this.searchRadius = radius;
        }

        /**
         * Zero or negative inputs are ignored, which keeps the old ratio and avoids division by
         * zero. Example: routed 12 and coarse 10 give ratio 1.2.
         */
        public final void recordRatio(double routed, double coarse) {
            Logger.verbose("DistancesWorker", "Computing ratio: " + routed + " (routed) and " + coarse + " (coarse)");
            if (routed > 0.0 && coarse > 0.0) {
                routedDistance = routed;
                ratio = routed / coarse;
            }
        }
    }
}

/*
 * Orders StatusesWorker refreshers by the straight-line distance from a fixed point to each
 * refresher's charger, nearest first. StatusesWorker uses it to request statuses for closer
 * chargers before farther ones.
 */
package app.worker;

import routing.GpsPoint;

import java.util.Comparator;

public final class RefresherDistanceComparator implements Comparator {
    public final GpsPoint point;

    public RefresherDistanceComparator(GpsPoint gpsPoint) {
        this.point = gpsPoint;
    }

    @Override // java.util.Comparator
    public final int compare(Object refresher1, Object refresher2) {
        GpsPoint chargerPoint = this.point;
        double distanceTo = chargerPoint.distanceTo(((StatusesWorker.StatusRefresher) refresher1).charger.getLatLng());
        return Double.compare(distanceTo, chargerPoint.distanceTo(((StatusesWorker.StatusRefresher) refresher2).charger.getLatLng()));
    }
}

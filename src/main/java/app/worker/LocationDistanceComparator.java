/*
 * Orders charge points by CameraPositionUtils distance from a fixed location, nearest first. Each
 * compared element is cast to ChargePointEntity, so sorting a list of any other type throws
 * ClassCastException.
 */
package app.worker;

import android.location.Location;

import app.charger.model.ChargePointEntity;

import util.CameraPositionUtils;

import java.util.Comparator;

public final class LocationDistanceComparator implements Comparator {
    public final Location origin;

    public LocationDistanceComparator(Location location) {
        this.origin = location;
    }

    @Override // java.util.Comparator
    public final int compare(Object charger1, Object charger2) {
        Location location = this.origin;
        return Double.compare(CameraPositionUtils.distance(location, ((ChargePointEntity) charger1).getLatLng()), CameraPositionUtils.distance(location, ((ChargePointEntity) charger2).getLatLng()));
    }
}

/*
 * Finds the charger in the chargers list that lies closest to a given location. Only chargers
 * whose CameraPositionUtils distance is below 3000 count. It returns null when none are that close
 * and throws for a null location.
 */
package app.worker;

import android.location.Location;

import app.charger.model.ChargePointEntity;

import util.CameraPositionUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class NearestChargerFinder {
    public ChargePointEntity lastNearest = null;
    public ArrayList<ChargePointEntity> chargers = new ArrayList<>();

    public final ChargePointEntity findNearest(Location location) {
        if (location == null) {
            throw new IllegalArgumentException("Location must not be null!");
        }
        ArrayList<ChargePointEntity> nearby = new ArrayList<>();
        for (ChargePointEntity charger : this.chargers) {
            if (CameraPositionUtils.distance(location, charger.getLatLng()) < 3000.0d) {
                nearby.add(charger);
            }
        }
        // Sorting the filtered list with LocationDistanceComparator puts the nearest charger at
        // index 0.
        Collections.sort(nearby, new LocationDistanceComparator(location));
        if (nearby.isEmpty()) {
            return null;
        }
        return nearby.get(0);
    }
}

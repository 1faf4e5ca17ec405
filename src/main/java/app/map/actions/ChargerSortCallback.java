/*
 * Turns a map of distances into the slider's charger list. Each charger triple in the set is
 * looked up by the key CameraPositionUtils builds from the distance source and the charger's
 * position. Chargers with no distance are dropped, and the rest are sorted with
 * DistanceComparator. Under the activity's lock, a non-empty list goes to the slider and a
 * SliderRefreshTask in mode 1 repaints it on the UI thread. An empty list resets the slider and
 * clears the refreshing flag.
 */
package app.map.actions;

import app.charger.model.ChargerOperatorEntity;
import app.charger.model.ChargePointEntity;
import util.CameraPositionUtils;
import util.ResultCallback;
import logging.Logger;
import tuples.Triple;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import routing.GpsPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChargerSortCallback implements ResultCallback {

    public final MapActivity activity;
    public final Set chargers;
    public final GpsPoint distanceSource;

    public ChargerSortCallback(MapActivity activity, Set chargers, GpsPoint distanceSource) {
        this.activity = activity;
        this.chargers = chargers;
        this.distanceSource = distanceSource;
    }

    @Override
    public void onResult(Object result) {
        Map<Integer, Double> response = (Map<Integer, Double>) result;

        List<Triple<ChargePointEntity, Double, ChargerOperatorEntity>> sortedChargers = new ArrayList<>();

        for (Object element : chargers) {
            Triple<ChargePointEntity, ChargerOperatorEntity, Boolean> charger = (Triple<ChargePointEntity, ChargerOperatorEntity, Boolean>) element;
            Double distance = response.get(CameraPositionUtils.distanceKey(distanceSource, charger.first.getLatLng()));

            if (distance != null) {
                // The distance is divided by 1600, so 3200 is stored as 2.0. The new triple also
                // moves the operator to third place.
                sortedChargers.add(new Triple<ChargePointEntity, Double, ChargerOperatorEntity>(charger.first, distance / 1600D, charger.second));
            }
        }

        Collections.sort(sortedChargers, new DistanceComparator());
        Logger.info("MapActivity", "Chargers sorted by distance (count: " + sortedChargers.size() + ")");

        synchronized (activity) {
            if (!sortedChargers.isEmpty()) {
                activity.chargerSlider.setChargers(sortedChargers);
                activity.runOnUiThread(new SliderRefreshTask(activity, 1));
            } else {
                activity.resetSlider(true);
                activity.sliderRefreshing = false;
            }
        }
    }
}

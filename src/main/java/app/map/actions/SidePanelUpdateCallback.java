/*
 * Receives a destination–distance update and posts a ModelsListTask in mode 1, with the update and
 * distance unit, to the UI thread. It does so for each charger that is on the slider, is already
 * rendered in the side panel and has a position equal to the updated destination.
 */
package app.map.actions;

import app.charger.model.ChargePointEntity;
import util.ResultCallback;
import logging.Logger;
import app.callbacks.ModelsListTask;
import tuples.Triple;
import charger.model.DistanceUnit;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import routing.GpsPoint;

import java.util.ArrayList;
import java.util.List;

public final class SidePanelUpdateCallback implements ResultCallback {

    public final MapActivity activity;
    public final DistanceUnit distanceUnit;

    public SidePanelUpdateCallback(MapActivity activity, DistanceUnit distanceUnit) {
        this.activity = activity;
        this.distanceUnit = distanceUnit;
    }

    @Override
    public void onResult(Object result) {
        Triple<GpsPoint, Double, Double> update = (Triple<GpsPoint, Double, Double>) result;

        Logger.info("MapActivity", "Side panel distance update: " + update);
        GpsPoint destination = update.first;
        List<ChargePointEntity> visibleChargers = activity.chargerSlider.getJustChargers();
        List<Long> renderedIds = activity.sideChargerPanel.getChargerIds();
        // Despite its name, this list only collects slider chargers that have a rendered side
        // panel entry; nothing is removed from either list.
        List<ChargePointEntity> chargersToRemove = new ArrayList<>();

        for (ChargePointEntity cp : visibleChargers) {
            for (Long renderedId : renderedIds) {
                if (renderedId == cp.id) {
                    chargersToRemove.add(cp);
                    break;
                }
            }
        }

        // A charger is updated only when its position equals the update's destination by GpsPoint
        // equality.
        for (ChargePointEntity cp : chargersToRemove) {
            if (cp.getLatLng().equals(destination)) {
                activity.runOnUiThread(new ModelsListTask(activity, cp, update, distanceUnit, 1));
            }
        }
    }
}

package app.map.actions;

import util.ResultCallback;
import logging.Logger;
import app.mapview.MapIcon;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.ChargePointEntity;
import tuples.Triple;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import java.util.Set;

/// Adds the loaded chargers to the map once loading reports the requested route
public final class IconsReadyCallback implements ResultCallback {

    /**
     * Each status is the index of a route whose chargers finished loading; only requestId's adds
     * the icons, but the delayed map refresh at the end runs for every one.
     */
    public final MapActivity activity;
    public final int requestId;

    public IconsReadyCallback(MapActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a non-null Integer; unboxing a null here throws.
        Integer status = (Integer) result;

        if (status == requestId) {
            Logger.info("MapActivity", "Adding icons to map and chargers to slider ...");
            Set<Triple<ChargePointEntity, ChargerOperatorEntity, Boolean>> set = activity.getChargersForRoute(status);
            // Old icons are cleared first so a repeated load does not leave duplicates.
            activity.mapView.clearIcons();
            Logger.info("MapActivity", "Adding " + set.size() + " icons to the map ...");

            for (Triple<ChargePointEntity, ChargerOperatorEntity, Boolean> charger : set) {
                MapIcon icon = activity.createChargerMarker(charger.first, charger.second, charger.third);
                activity.mapView.addIcon(icon);
            }

            Logger.info("MapActivity", "+ Map and slider initialized, triggering repaint ...");
            activity.runOnUiThread(new MapRefreshTask(activity, 0));

            // The slider follows the requested route.
            activity.application.execute(new MapActivityUiTask(activity, 3));
        }

        // The delay is 1750 ms while route info is shown and 500 ms otherwise.
        activity.refreshMapAfter(false, activity.showRouteInfo ? 1750 : 500);
    }
}

/*
 * Applies routed distances to the charger entries of a selection dialog. For each charger it looks
 * up a distance keyed by the origin and that charger's profile, then converts metres to
 * kilometres. It formats the value in the user's distance unit, writes the text into the charger's
 * address field and sets pending.
 */
package app.charger2;

import app.charger.ChargerModel;
import app.frontend.util.AppSettings;
import charger.model.DistanceUnit;
import common.Action;
import util.CameraPositionUtils;
import logging.Logger;
import routing.GpsPoint;

import java.util.ArrayList;
import java.util.Map;

public final class DistanceUpdateTask implements Action {
    public final SelectChargersDialog dialog;
    public final Map distances;
    public final GpsPoint origin;

    public DistanceUpdateTask(SelectChargersDialog dialog, Map distances, GpsPoint origin) {
        this.dialog = dialog;
        this.distances = distances;
        this.origin = origin;
    }

    @Override
    public final void run() {
        SelectChargersDialog dialog = this.dialog;
        Map results = this.distances;
        GpsPoint origin = this.origin;
        ArrayList chargers = dialog.chargers;
        // The size is read once before the loop, and each index is looked up in the dialog's
        // shared list.
        int count = chargers.size();
        Logger.debug("SelectChargersDialog", "items count: "+count);
        Logger.debug("SelectChargersDialog", "data count: "+results.size());
        for (int i = 0; i < count; ++i) {
            ChargerModel charger = (ChargerModel) chargers.get(i);
            // A charger whose key has no entry is left unchanged, so missing routes are skipped
            // silently.
            Double metres = (Double) results.get(CameraPositionUtils.routeKey(origin, charger.profile));
            Logger.debug("SelectChargersDialog", "Setting routed distance: "+metres);
            if (metres != null) {
                // Routed distances are in metres
                double km = metres / 1000.0;
                // The unit is read from settings again for each charger that has a distance.
                DistanceUnit unit = AppSettings.getDistanceUnit(dialog.getContext());
                // Example: 2500 metres gives km 2.5, which is passed to formatDistance with KM as
                // the source and the user's unit as the target.
                charger.address = dialog.formatDistance(km, DistanceUnit.KM, unit);
                charger.pending = true;
            }
        }
    }
}

/*
 * Runs when the select-chargers dialog is dismissed. It acts only if the dialog is still loading,
 * adding the chosen chargers to the route map's side panel and extra destinations. It collects the
 * dialog's filtered chargers and creates a DistanceMarker for each. It replays distances the
 * distances worker already knows, copies current statuses from the status updater, then registers
 * listeners for later distance and status results. A missing worker logs an error and posts
 * MapActivityTask mode 2. MapActivityTask mode 1 is then queued on the disk executor.
 */
package app.map.actions;

import android.content.DialogInterface;

import app.callbacks.DispatchCallback;
import app.callbacks.MapTaskRunnable;
import app.charger.model.ChargePointEntity;
import charger.model.ChargerStatus;
import charger.model.DistanceUnit;
import app.charger2.FilteredItemsCollector;
import app.charger2.SelectChargersDialog;
import app.braderex.DistanceMarker;
import logging.Logger;
import app.worker.DistancesWorker;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import com.brivitro.android.WattsUp.frontend.components.extras.SideChargerPanel;
import routing.GpsPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MapDismissListener implements DialogInterface.OnDismissListener {
    public final MapActivity mapActivity;
    public final SelectChargersDialog dialog;
    public final DistanceUnit unit;

    public MapDismissListener(MapActivity mapActivity, SelectChargersDialog dialog, DistanceUnit unit) {
        this.mapActivity = mapActivity;
        this.dialog = dialog;
        this.unit = unit;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SelectChargersDialog dialog = this.dialog;
        DistanceUnit distanceUnit = this.unit;
        Objects.requireNonNull(mapActivity);
        if (!dialog.loading) return;

        // dialog is loading on dismiss
        mapActivity.refreshMapAfter(true, 0);
        List<ChargePointEntity> filteredIcons = new ArrayList<>();
        // filteredIcons is filled by the FilteredItemsCollector run through runLockedUpdate and is
        // only iterated after that call returns.
        dialog.runLockedUpdate(new FilteredItemsCollector(dialog, filteredIcons));
        for (ChargePointEntity charger : filteredIcons) {
            Logger.debug("MapActivity", "Adding charger: " + charger);
            SideChargerPanel sidePanel = mapActivity.sideChargerPanel;
            long id = charger.id;
            Objects.requireNonNull(sidePanel);
            Logger.debug("SideChargerPanel", "Adding charger: " + id);
            // One DistanceMarker per charger, tagged with its id, goes into the panel's
            // chargerViews; the panel's initialize call further down runs after all are added.
            DistanceMarker bradeRex = new DistanceMarker(sidePanel.getContext());
            bradeRex.setChargerId(id);
            sidePanel.chargerViews.add(bradeRex);
            mapActivity.extraDestinations.add(charger);
        }
        DistancesWorker distancesWorker = mapActivity.distancesWorker;
        if (distancesWorker != null) {
            Logger.debug("DistancesWorker", "Getting known distances... ");
            HashMap<GpsPoint, Double> knownDistances = new HashMap<>();
            for (DistancesWorker.DistanceRefresher item : distancesWorker.refreshers) {
                // A negative scaledDistance marks a refresher with no distance yet and is skipped.
                // Refreshers sharing a point overwrite each other, leaving the last one's value.
                if (item.scaledDistance >= 0.0d) {
                    Logger.debug("DistancesWorker", "+ Saving known distance: " + item.scaledDistance);
                    knownDistances.put(item.point, item.scaledDistance);
                } else {
                    Logger.debug("DistancesWorker", "- No known distance");
                }
            }
            Logger.debug("DistancesWorker", "++ Done: getting known distances");
            for (Object kvpObj : knownDistances.entrySet()) {
                Map.Entry<GpsPoint, Double> kvp = (Map.Entry<GpsPoint, Double>) kvpObj;
                for (ChargePointEntity charger : filteredIcons) {
                    // Each known distance is matched against every charger at an equal position,
                    // so two chargers at the same point both get a MapTaskRunnable mode 1 posted.
                    if (charger.getLatLng().equals(kvp.getKey())) {
                        mapActivity.runOnUiThread(new MapTaskRunnable(mapActivity, charger, kvp, distanceUnit, 1));
                    }
                }
            }
        } else {
            Logger.error("MapActivity", "Error during side panel initialization!", null);
            mapActivity.runOnUiThread(new MapActivityTask(mapActivity, 2));
        }
        if (mapActivity.chargerUpdater != null) {
            // Statuses already held by the updater are pushed into the side panel before the
            // status listener is added below.
            for (Object kvpObj : mapActivity.chargerUpdater.getStatuses().entrySet()) {
                Map.Entry<Long, ChargerStatus> kvp = (Map.Entry<Long, ChargerStatus>) kvpObj;
                mapActivity.sideChargerPanel.setChargerStatus(kvp.getKey(), kvp.getValue());
            }
        }
        mapActivity.chargerSlider.refreshStatuses();
        if (distancesWorker != null) {
            // Added only after the known distances are replayed; later distance results go through
            // DispatchCallback mode 1.
            mapActivity.distancesWorker.addListener(new DispatchCallback(mapActivity, distanceUnit, 1));
        }
        mapActivity.sideChargerPanel.initialize();
        if (mapActivity.chargerUpdater != null) {
            mapActivity.chargerUpdater.addStatusListener(new MapResultHandler(mapActivity, 0));
        } else {
            Logger.error("MapActivity", "Error during side panel initialization!", null);
            mapActivity.runOnUiThread(new MapActivityTask(mapActivity, 2));
        }
        mapActivity.application.runOnDiskExecutor(new MapActivityTask(mapActivity, 1));
    }
}

/*
 * Packs a small job into a Runnable: an integer type code plus two untyped arguments, which run()
 * casts to whatever that case expects. Callers must pair each code with matching argument types,
 * or the cast throws ClassCastException. Any code not listed, including negative ones, falls
 * through to the default tariff-insert case. Example uses are RepositoryTask's case 0, which
 * passes a type-0 task to runInTransaction, and case 8 here, which itself posts a follow-up
 * DialogRunnable to the UI thread.
 */
package app.tasks;

import android.preference.Preference;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity.LoadingDone;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.charger.model.ChargePointEntity;
import app.charger.model.TariffEntity;
import app.charger.model.Vehicle;
import app.charger2.DialogRunnable;
import app.charger2.NearestChargerDialog;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import app.listitems.ChargerDistanceRow;
import app.listitems.ChargerListRow;
import app.mapview.AbstractMapView;
import app.sync.TariffSynchronizer;

import charger.model.ChargerStatus;
import charger.model.DistanceUnit;

import util.CameraPositionUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger;

import org.json.JSONObject;

public final class MainTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Holds only references; nothing happens until run() is called.
     */
    public MainTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AppDatabase appDatabase = (AppDatabase) this.first;
                List connectorTypes = (List) this.second;
                // Code 0: inserts all connector types in one DAO call; RepositoryTask runs this
                // inside the database transaction.
                appDatabase.getVehicleConnectorDao().insertAll(connectorTypes);
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.first;
                ChargerListRow row = (ChargerListRow) this.second;
                Logger.info("MainActivity", "Adding item: " + row.getText());
                mainActivity.newsList.addItem(row);
                return;
            }
            case 2: {
                DataRepository dataRepository = (DataRepository) this.first;
                ChargePointEntity chargerPoint = (ChargePointEntity) this.second;
                dataRepository.removeNews(chargerPoint.id);
                return;
            }
            case 3: {
                Preference preference = (Preference) this.first;
                Vehicle vehicle = (Vehicle) this.second;
                preference.setTitle(vehicle.make + " " + vehicle.model);
                return;
            }
            case 4: {
                AllChargersActivity allChargersActivity = (AllChargersActivity) this.first;
                List chargers = (List) this.second;
                AbstractMapView mapView = allChargersActivity.mapView;
                // Code 4: holds the map view's lock so the icon list is not swapped or cleared in
                // the middle of adding; a null list means the chargers are dropped.
                synchronized (mapView.lock) {
                    CopyOnWriteArrayList icons = mapView.icons;
                    if (icons != null) {
                        icons.addAll(chargers);
                    }
                    return;
                }
            }
            case 5: {
                LoadingDone loadingDone = (LoadingDone) this.first;
                View prevPanel = (View) this.second;
                // The call is skipped when the panel is already gone.
                if (View.GONE != prevPanel.getVisibility()) {
                    prevPanel.setVisibility(View.GONE);
                }
                // Code 5: after loading, re-enables the map buttons and user interaction, and
                // shows the directions panel.
                loadingDone.activity.satelliteViewButton.setEnabled(true);
                loadingDone.activity.compassButton.setEnabled(true);
                loadingDone.activity.locateButton.setEnabled(true);
                loadingDone.activity.mapView.setAllowUserInteraction(true);
                loadingDone.activity.directionsPanel.setVisibility(View.VISIBLE);
                // The map is attached here only if it is already ready.
                if (loadingDone.activity.mapView.isMapReady()) {
                    loadingDone.activity.mapView.onAttachMap();
                }
                return;
            }
            case 6: {
                MapActivity mapActivity = (MapActivity) this.first;
                Exception ex = (Exception) this.second;
                FrontendUtils.logAndShowError(mapActivity.getString(R.string.error_surr_chargers), mapActivity, ex);
                return;
            }
            case 7: {
                MapActivity mapActivity = (MapActivity) this.first;
                Pair pair = (Pair) this.second;
                // Code 7: the Pair carries a charger id (Long) and its new ChargerStatus;
                // invalidate asks the side panel to redraw.
                mapActivity.sideChargerPanel.setChargerStatus((Long) pair.first, (ChargerStatus) pair.second);
                mapActivity.sideChargerPanel.invalidate();
                return;
            }
            case 8: {
                NearestChargerDialog nearChargerDialog = (NearestChargerDialog) this.first;
                Map chargerDistance = (Map) this.second;
                // Code 8: matches each row in the dialog to the routed-distance map through a key
                // built from the dialog's origin point and the row's location.
                int size = nearChargerDialog.items.size();
                Logger.debug("NearestChargerDialog", "items count: " + size);
                Logger.debug("NearestChargerDialog", "data count: " + chargerDistance.size());
                for (int index = 0; index < size; index++) {
                    ChargerDistanceRow distanceRow = nearChargerDialog.items.get(index);
                    Double distance = (Double) chargerDistance.get(
                            CameraPositionUtils.routeKey(nearChargerDialog.distanceCalculator, distanceRow.getLocation()));
                    Logger.debug("NearestChargerDialog", "Setting routed distance: " + distance);
                    // Rows with no routed distance keep their existing text. Map values are
                    // divided by 1000 and labelled KM, so 2500.0 becomes 2.5 km before being
                    // converted to the user's chosen unit.
                    if (distance != null) {
                        distanceRow.setDistance(nearChargerDialog.formatDistance(distance / 1000.0, DistanceUnit.KM,
                                AppSettings.getDistanceUnit(nearChargerDialog.getContext())));
                        ((TextView) distanceRow.findViewById(R.id.itemChargerDistance))
                                .setTextColor(distanceRow.getResources().getColor(R.color.colorRoutedDistance));
                    }
                }
                // Once the rows are updated, posts follow-up work of kind 2 for the dialog onto
                // the activity's UI thread, while holding the dialog's monitor.
                synchronized (nearChargerDialog) {
                    nearChargerDialog.activity.runOnUiThread(new DialogRunnable(nearChargerDialog, 2));
                    return;
                }
            }
            default: {
                // Default: parses one tariff from JSON and inserts it. Any failure is logged with
                // the raw JSON and swallowed, so one bad record does not stop the run.
                TariffSynchronizer synchronizer = (TariffSynchronizer) this.first;
                JSONObject json = (JSONObject) this.second;
                try {
                    TariffEntity tariff = TariffEntity.fromJson(json);
                    synchronizer.tariffLookup.insert(tariff);
                    Logger.info("TariffSync", "Inserted tariff: " + tariff);
                } catch (Exception e) {
                    Logger.warn("TariffSync", "-- Failed inserting tariff, JSON data: " + json);
                    Logger.warn("TariffSync", "-- Exception: " + CameraPositionUtils.stackTraceOf(e));
                }
                return;
            }
        }
    }
}

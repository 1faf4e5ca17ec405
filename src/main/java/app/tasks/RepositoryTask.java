/*
 * Like MainTask, a Runnable that dispatches on an integer type code and casts its two untyped
 * arguments to the types that case needs. A mismatched pairing throws ClassCastException, and
 * unlisted codes run the default vehicle sync. The cases cover database setup, purchase results,
 * destination removal, preference updates, finding a charger in the free-roam map whose logo
 * overlaps the selected one, loading operator exclusions, waiting for a location, and requesting
 * routed distances. Some cases hand work on to MainTask, BindingRunnable or ResultConsumer.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import charger.model.ChargerStatus;
import charger.model.VehicleCategory;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import com.brivitro.android.WattsUp.frontend.components.extras.ChargerDirectionsPanel;

import app.background.BindingRunnable;
import app.callbacks.FreeRoamLauncher;
import app.callbacks.ResultConsumer;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.DestinationEntity;
import app.charger.model.Vehicle;
import app.braderex.ChargerDirectionView;
import app.braderex.ChargerRecord;
import app.charger2.ChargerInfoDialog;
import app.charger2.NearestChargerDialog;
import app.frontend.util.FrontendUtils;
import app.frontend.util.ThreadPools;
import app.listitems.ClickableTableRow;
import app.listitems.DestinationRow;
import app.mapview.MapIcon;
import app.sync.VehicleSynchronizer;

import location.LocationSource;

import app.util.AppUtils;

import common.Action;
import app.common.BitmapCache;
import util.CameraPositionUtils;

import app.image.BitmapKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import logging.Logger;

import org.json.JSONObject;

import routing.GpsPoint;

public final class RepositoryTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public RepositoryTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AppDatabase database = AppDatabase.getInstance((Context) this.first, (ThreadPools) this.second);
                List connectorTypes = AppUtils.connectorTypes();
                // Code 0: inserts the connector types inside a transaction, and only afterwards
                // posts databaseReady = true, so observers see the flag after the data exists.
                database.runInTransaction(new MainTask(database, connectorTypes, 0));
                database.databaseReady.postValue(Boolean.TRUE);
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.first;
                Pair pair = (Pair) this.second;
                int defaultZero = MainActivity.DEFAULT_ZERO;
                // Code 1: pair.second is the purchase result code; 0 takes the offline free-roam
                // path and resets the journey button, and any other value is shown in an error
                // dialog together with that code.
                if (((Integer) pair.second).intValue() == 0) {
                    mainActivity.checkLocationAndRun(new FreeRoamLauncher(mainActivity, 1));
                    mainActivity.journeyButton.progressBar.setVisibility(View.GONE);
                    mainActivity.journeyButton.setTextSize(20);
                    mainActivity.journeyButton.setText(R.string.new_journey);
                    mainActivity.journeyButton.setEnabled(true);
                    mainActivity.isOffline = true;
                } else {
                    FrontendUtils.showErrorDialog(mainActivity.getString(R.string.purchase_failed,
                            mainActivity.getString(R.string.error_email),
                            Integer.toString(((Integer) pair.second).intValue())), mainActivity);
                }
                return;
            }
            case 2: {
                DataRepository dataRepository = (DataRepository) this.first;
                ClickableTableRow destinationRow = (DestinationRow) this.second;
                long itemId = destinationRow.getItemId();
                Logger.debug("DataRepository", "Removing destination with id: " + itemId);
                // Code 2: deletes the destination whose id the row reports.
                dataRepository.database.getDestinationDao().deleteById(itemId);
                Logger.debug("DataRepository", "++ Destination removed!");
                return;
            }
            case 3: {
                Vehicle vehicle = (Vehicle) this.first;
                TwoStatePreference switchPreference = (SwitchPreference) this.second;
                // Code 3: only ever switches the preference on, for the make category index 7;
                // otherwise the switch is left as it is.
                if (7 == VehicleCategory.indexOf(vehicle.make)) {
                    switchPreference.setChecked(true);
                }
                return;
            }
            case 4: {
                Preference preference = (Preference) this.first;
                Vehicle vehicle = (Vehicle) this.second;
                preference.setTitle(vehicle.make + " " + vehicle.model);
                return;
            }
            case 5: {
                FreeRoamActivity freeRoamActivity = (FreeRoamActivity) this.first;
                MapIcon mapIcon = (MapIcon) this.second;
                ChargerDirectionsPanel directionsPanel = freeRoamActivity.directionsPanel;
                long chargerId = mapIcon.id;
                // Code 5: fails fast with IllegalArgumentException when the panel has no view for
                // the tapped icon's charger id.
                ChargerDirectionView directionView = directionsPanel.findBradeRex(chargerId);
                if (directionView == null) {
                    throw new IllegalArgumentException("No ChargerDirection found for chargerId " + chargerId);
                }
                // collect the directions whose operator logos overlap the selected one on screen
                ArrayList<ChargerDirectionView> overlappingOperators = new ArrayList<>();
                int childCount = directionsPanel.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = directionsPanel.getChildAt(index);
                    if (child instanceof ChargerDirectionView) {
                        View operatorLogo = directionView.getOperatorLogo();
                        ChargerDirectionView other = (ChargerDirectionView) child;
                        View otherLogo = other.getOperatorLogo();
                        BitmapCache<BitmapKey, Bitmap> bitmapCache = FrontendUtils.bitmapCache;
                        // A measure spec of 0 is unspecified in both axes, so each logo reports
                        // its natural size even if it has not been laid out.
                        operatorLogo.measure(0, 0);
                        otherLogo.measure(0, 0);
                        int[] location = new int[2];
                        int[] otherLocation = new int[2];
                        operatorLogo.getLocationOnScreen(location);
                        otherLogo.getLocationOnScreen(otherLocation);
                        int width = operatorLogo.getMeasuredWidth();
                        int height = operatorLogo.getMeasuredHeight();
                        int otherWidth = otherLogo.getMeasuredWidth();
                        int otherHeight = otherLogo.getMeasuredHeight();
                        int x = location[0];
                        int y = location[1];
                        int otherX = otherLocation[0];
                        int otherY = otherLocation[1];
                        // Standard rectangle-intersection test on screen coordinates. For example,
                        // a 40x40 logo at (100,200) and another at (130,220) overlap, because
                        // 100<170, 140>130, 200<260 and 240>220. Edges that only touch do not
                        // count.
                        if (x < otherWidth + otherX && x + width > otherX && y < otherHeight + otherY
                                && y + height > otherY) {
                            overlappingOperators.add(other);
                        }
                    }
                }
                // The set removes duplicates. An overlapping view whose id has no entry in
                // chargerLocations adds null.
                HashSet<ChargerRecord> chargers = new HashSet<>();
                for (ChargerDirectionView overlappingOperator : overlappingOperators) {
                    long overlappingId = overlappingOperator.getChargerId();
                    ChargerRecord found = null;
                    for (ChargerRecord chargerRecord : directionsPanel.chargerLocations) {
                        if (overlappingId == chargerRecord.chargerId) {
                            found = chargerRecord;
                            break;
                        }
                    }
                    chargers.add(found);
                }
                ChargerRecord nearest;
                // Picks the record closest to the current camera position. Any exception here,
                // including one from a null record, leaves nearest null and the camera unmoved.
                try {
                    GpsPoint cameraPosition = freeRoamActivity.mapView.getCameraPosition();
                    double min = Double.MAX_VALUE;
                    nearest = null;
                    for (ChargerRecord chargerRecord : chargers) {
                        double distance = cameraPosition.distanceTo(chargerRecord.state);
                        if (distance < min) {
                            nearest = chargerRecord;
                            min = distance;
                        }
                    }
                } catch (Exception ex) {
                    nearest = null;
                }
                if (nearest != null) {
                    freeRoamActivity.resetLocateButton();
                    // The camera is moved with refresh zoom turned off, then turned back on.
                    freeRoamActivity.mapView.setRefreshZoom(false);
                    freeRoamActivity.mapView.setCameraPosition(nearest.state);
                    freeRoamActivity.mapView.setRefreshZoom(true);
                }
                return;
            }
            case 6: {
                FreeRoamActivity freeRoamActivity = (FreeRoamActivity) this.first;
                AtomicReference reference = (AtomicReference) this.second;
                // Code 6: builds a map of operator exclusions keyed by safeName, where a later
                // entry with the same name replaces an earlier one. The map is published through
                // the AtomicReference for another thread to read.
                List<ChargerOperatorEntity> loadAllExclusions = freeRoamActivity.componentManager.loadAllExclusions();
                HashMap operatorsMap = new HashMap<>();
                for (ChargerOperatorEntity exclusion : loadAllExclusions) {
                    operatorsMap.put(exclusion.safeName, exclusion);
                }
                reference.set(operatorsMap);
                return;
            }
            case 7: {
                MapActivity mapActivity = (MapActivity) this.first;
                String str = (String) this.second;
                // Code 7: a non-null string only triggers the insert; the stored destination's
                // name and point come from the activity, not from this string.
                if (str != null) {
                    mapActivity.application.getRepository().insertDestination(
                            new DestinationEntity(mapActivity.getDestinationName(), mapActivity.getDestination()));
                }
                return;
            }
            case 8: {
                MapActivity mapActivity = (MapActivity) this.first;
                Pair pair = (Pair) this.second;
                mapActivity.sideChargerPanel.setChargerStatus((Long) pair.first, (ChargerStatus) pair.second);
                mapActivity.sideChargerPanel.invalidate();
                return;
            }
            case 9: {
                ChargerInfoDialog chargerInfoDialog = (ChargerInfoDialog) this.first;
                List chargerStatuses = (List) this.second;
                // Code 9: replaces the status list in the dialog's title bar, then rebuilds its
                // views.
                chargerInfoDialog.titleBarStatuses.setStatuses(chargerStatuses);
                chargerInfoDialog.titleBarStatuses.refreshViews();
                return;
            }
            case 10: {
                NearestChargerDialog nearChargerDialog = (NearestChargerDialog) this.first;
                Action action = (Action) this.second;
                try {
                    LocationSource source = LocationSource.getInstance();
                    Logger.verbose("NearestChargerDialog", "waiting for location ...");
                    // poll until a location is known or the dialog was cancelled
                    while (!nearChargerDialog.cancelled && !source.hasLocation()) {
                        try {
                            Thread.sleep(50L);
                        } catch (Exception ex) {
                        }
                    }
                    // The dialog's origin point is set only if a location arrived. The log line
                    // and the UI follow-up below run in both cases.
                    if (source.hasLocation()) {
                        nearChargerDialog.distanceCalculator = new GpsPoint();
                        nearChargerDialog.distanceCalculator.latitude = source.getLocation().getLatitude();
                        nearChargerDialog.distanceCalculator.longitude = source.getLocation().getLongitude();
                    }
                    Logger.info("NearestChargerDialog", "+++ Location received");
                    nearChargerDialog.activity.runOnUiThread(new BindingRunnable(nearChargerDialog, action, 6));
                } catch (IllegalAccessException proximityLocationError) {
                    // If the location lookup throws IllegalAccessException, the dialog is marked
                    // cancelled so other code that checks the flag stops.
                    nearChargerDialog.cancelled = true;
                    Log.wtf("NearestChargerDialog", "--- Fatal error getting location!", proximityLocationError);
                }
                return;
            }
            case 11: {
                NearestChargerDialog nearChargerDialog = (NearestChargerDialog) this.first;
                List list = (List) this.second;
                try {
                    // Code 11: asks the charger provider for routed distances from the dialog's
                    // origin to each item in the list, with the results delivered to a
                    // ResultConsumer. Request failures are only logged.
                    nearChargerDialog.chargerProvider.requestRoutedDistances(nearChargerDialog.distanceCalculator, null,
                            list, new ResultConsumer(nearChargerDialog, 2));
                } catch (Exception ex) {
                    Logger.error("NearestChargerDialog", "Requesting routed distance failed!", ex);
                }
                return;
            }
            default: {
                VehicleSynchronizer synchronizer = (VehicleSynchronizer) this.first;
                JSONObject json = (JSONObject) this.second;
                try {
                    // Default: syncs one vehicle from JSON. Failures are logged with the raw JSON
                    // and swallowed, so one bad record does not stop the others.
                    synchronizer.syncVehicle(json);
                } catch (Exception ex) {
                    Logger.warn("VehicleSync", "-- Inserting vehicle failed, JSON data: " + json);
                    Logger.warn("VehicleSync", "-- Exception: " + CameraPositionUtils.stackTraceOf(ex));
                }
                return;
            }
        }
    }
}

/*
 * Serves five callback roles, each reading target as a different type. run switches on kind; the
 * popup menu handler expects a ChargerListRow; the location callback expects a LocationSource; the
 * collector and filter expect UpdaterResponses and a Response. Callers must pair the target type
 * with the interface they call, or a ClassCastException follows. In run, kinds 0 and 1 finish the
 * first map load of the all-chargers and free-roam screens. Kind 2 stops the route map's workers,
 * and other kinds queue status loads for a charger dialog's entries.
 */
package app.map.actions;

import android.content.Context;
import android.location.Location;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.background.ClickTask;
import app.background.WorkRunnable;
import app.callbacks.AppServices;
import app.callbacks.ChargerLoadTask;
import app.callbacks.MapMoveHandler;
import charger.model.ConnectorType;
import app.charger2.ChargerInfoDialog;
import app.charger2.SelectChargersDialog;
import common.Action;
import app.charger.ChargerModel;
import app.frontend.util.AppSettings;
import app.listeners.LocationCallback;
import app.listitems.ChargerListRow;
import location.LocationSource;
import logging.Logger;
import app.pipeline.ResultCollector;
import app.pipeline.StatusUpdateManager;
import app.pipeline.UpdaterResponses;
import app.tasks.DataRepository;
import app.worker.DistancesWorker;
import app.worker.StatusesWorker;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import routing.GpsPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MenuAndTaskHandler implements Action, PopupMenu.OnMenuItemClickListener, LocationCallback, ResultCollector, UpdaterResponses.ResponseFilter {
    public final int kind;
    public final Object target;

    public MenuAndTaskHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AllChargersActivity allChargersActivity = (AllChargersActivity) this.target;
                // firstMapLoad makes this setup run once even if the map-loaded action fires
                // again; the camera is placed before the background work and map listeners are
                // set.
                if (allChargersActivity.firstMapLoad) {
                    allChargersActivity.firstMapLoad = false;
                    Logger.debug("AllChargersActivity", "+ Map loaded");
                    GpsPoint position = AppServices.locationService.getLastPosition();
                    Logger.debug("AllChargersActivity", "Setting camera position to: " + position);
                    allChargersActivity.mapView.setCameraPosition(position);
                    allChargersActivity.worker.execute(new WorkRunnable(allChargersActivity, 2));
                    allChargersActivity.mapView.setOnMapMovedAction(new MapMoveHandler(allChargersActivity, 1));
                    allChargersActivity.mapView.addOnMapLoadedAction(new ClickTask(allChargersActivity, 2));
                }
                return;
            }
            case 1: {
                FreeRoamActivity freeRoamActivity = (FreeRoamActivity) this.target;
                // Same one-time guard as kind 0, but the free-roam screen only positions the
                // camera and loads chargers through initChargers.
                if (freeRoamActivity.firstMapLoad) {
                    freeRoamActivity.firstMapLoad = false;
                    Logger.debug("FreeRoamActivity", "+ Map loaded");
                    GpsPoint position = AppServices.locationService.getLastPosition();
                    Logger.debug("FreeRoamActivity", "Setting camera position to: " + position);
                    freeRoamActivity.mapView.setCameraPosition(position);
                    freeRoamActivity.initChargers();
                }
                return;
            }
            case 2: {
                MapActivity mapActivity = (MapActivity) this.target;
                // The statuses worker is stopped with stopUpdates, the distances worker by
                // clearing its updating flag; either may be null and is then skipped.
                StatusesWorker statusesWorker = mapActivity.chargerUpdater;
                if (statusesWorker != null) {
                    statusesWorker.stopUpdates();
                }
                DistancesWorker distancesWorker = mapActivity.distancesWorker;
                if (distancesWorker != null) {
                    Logger.info("DistancesWorker", "Stopping updates");
                    distancesWorker.updating = false;
                }
                return;
            }
            default: {
                SelectChargersDialog dialog = (SelectChargersDialog) this.target;
                // dismissed is checked before each entry, so dismissing stops queuing further
                // loads but not loads already queued.
                for (ChargerModel entry : (ArrayList<ChargerModel>) dialog.chargers) {
                    if (dialog.dismissed) {
                        break;
                    }
                    long id = entry.chargerId;
                    // Manager, repository and the selected vehicle's connectors are looked up
                    // again for each entry, then each id is loaded by ChargerLoadTask mode 1 on
                    // the main executor.
                    StatusUpdateManager statusUpdateManager = StatusUpdateManager.getInstance(dialog.mainActivity);
                    DataRepository repository = dialog.mainActivity.getRepository();
                    List<ConnectorType> connectors = repository.getConnectorsFor(AppSettings.getSelectedVehicle(repository, dialog.getContext()));
                    dialog.mainActivity.runOnMainExecutor(new ChargerLoadTask(dialog, statusUpdateManager, id, connectors, 1));
                }
                return;
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ChargerListRow row = (ChargerListRow) this.target;
        Objects.requireNonNull(row);
        item.getTitle().toString();
        Context context = row.getContext();
        Action action;
        // deleteFav and refreshFav run the row's stored action when it is set. showFav opens a
        // ChargerInfoDialog for the row's item. Other items go to onOtherItemSelected. Every path
        // returns true, marking the click as handled.
        if (R.id.deleteFav == item.getItemId()) {
            action = row.deleteAction;
            if (action == null) {
                return true;
            }
        } else {
            if (R.id.showFav == item.getItemId()) {
                ChargerInfoDialog infoDialog = new ChargerInfoDialog(context);
                // Window features have to be requested before the dialog's content is created, so
                // this comes before show.
                infoDialog.requestWindowFeature(1);
                infoDialog.mainActivity = (Main) row.activity.getApplication();
                infoDialog.setOwnerActivity(row.activity);
                infoDialog.chargerId = row.getItemId();
                infoDialog.show();
                return true;
            }
            if (R.id.refreshFav != item.getItemId()) {
                row.onOtherItemSelected();
                return true;
            }
            action = row.refreshAction;
            if (action == null) {
                return true;
            }
        }
        action.run();
        return true;
    }

    @Override
    public final void onLocationChanged(Object obj) {
        ((LocationSource) this.target).updateLocation((Location) obj);
    }

    @Override
    public final void accept(UpdaterResponses otherResponses) {
        ((UpdaterResponses) this.target).responses.addAll(otherResponses.responses);
    }

    @Override
    public final boolean matches(UpdaterResponses.Response eventResponse) {
        // Responses match only when both unitCpoId and connectorId are equal; a null unitCpoId or
        // connectorId on the target throws NullPointerException.
        UpdaterResponses.Response response = (UpdaterResponses.Response) this.target;
        return response.unitCpoId.equals(eventResponse.unitCpoId) && response.connectorId.equals(eventResponse.connectorId);
    }
}

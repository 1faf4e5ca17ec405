/*
 * Runs background work for the settings and charger-selection flows, picked by kind, and posts UI
 * steps back. Kind 0 reads manufacturer names from the charger DAO and hands them to
 * MapTaskRunnable kind 0 on the UI thread. Kind 1 turns each pending charger of a
 * SelectChargersDialog into a ChargerModel row and pushes each through the dialog's locked update;
 * it then loads chargers and applies a final locked update, dismissing the dialog on failure. The
 * default resolves a batch of charger ids and asks the router for routed distances.
 */
package app.callbacks;

import android.app.Activity;
import android.preference.PreferenceScreen;

import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.ManufacturersSettingsActivity.ManufacturersSettingsFragment;

import app.charger2.OverviewRefreshRunnable;
import app.charger2.SelectChargersDialog;
import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.map.actions.MenuAndTaskHandler;
import routing.GpsPoint;
import routing.RoutingManager;
import logging.Logger;
import app.charger.ChargerModel;
import charger.model.DistanceUnit;
import app.tasks.DataRepository;
import app.background.WorkRunnable;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MultiTaskRunnable implements Runnable {

    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public MultiTaskRunnable(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
        this.kind = kind;

        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ManufacturersSettingsFragment fragment = (ManufacturersSettingsFragment) firstArg;
                Main app = (Main) secondArg;
                Activity context = (Activity) thirdArg;
                PreferenceScreen preferenceScreen = (PreferenceScreen) fourthArg;

                Objects.requireNonNull(fragment);

                // The DAO query runs on this thread; only the preference building is moved to the
                // UI thread.
                List<String> manufacturers = app.getRepository().database.getChargerDao().getNames();
                context.runOnUiThread(new MapTaskRunnable(fragment, manufacturers, preferenceScreen, context, 0));
                break;

            case 1:
                SelectChargersDialog dialog = (SelectChargersDialog) firstArg;
                DataRepository repo = (DataRepository) secondArg;
                GpsPoint position = (GpsPoint) thirdArg;
                DistanceUnit distanceUnit = (DistanceUnit) fourthArg;

                for (ChargePointEntity charger : (ArrayList<ChargePointEntity>) dialog.pendingChargers) {
                    // Checked before each charger, so a dismissal mid-loop returns from run at
                    // once and also skips the UI post and loadChargers below.
                    if (dialog.dismissed) {
                        return;
                    }

                    ChargerModel cm = new ChargerModel();
                    // The rows show this field as the charger's power in kW.
                    cm.position = repo.getPower(charger.id);
                    cm.chargerId = cm.key = charger.id;
                    cm.enabled = dialog.enabled;
                    cm.title = charger.title;
                    cm.subtitle = charger.address;
                    cm.state = AppSettings.getDistanceUnit(dialog.getContext());
                    cm.profile = charger.getLatLng();
                    cm.favourite = repo.isFavourite(charger.id);
                    // The distanceTo result is treated as metres, divided by 1000, passed as
                    // kilometres and then formatted in the user's unit; for example 2500 becomes
                    // 2.5 km before conversion.
                    cm.address = dialog.formatDistance(position.distanceTo(cm.profile) / 1000.0, DistanceUnit.KM, distanceUnit);
                    ChargerOperatorEntity operator = dialog.mainActivity.getRepository().getOperator(charger);
                    cm.operatorName = FrontendUtils.getOperatorName(dialog.getContext(), dialog.mainActivity, operator);
                    cm.changes = new ResultHandler(dialog, 2);
                    // The history holds just the last known status, in an immutable one-element
                    // list.
                    cm.history = java.util.Collections.singletonList(repo.getLastStatus(charger.id));
                    cm.connectorSummary = FrontendUtils.getConnectorSummary(dialog.getContext(), repo, cm.chargerId);
                    // Each finished row is handed to the dialog under its lock, so it is delivered
                    // before the next charger is processed.
                    dialog.runLockedUpdate(new DispatchTask(dialog, cm, 1));
                }

                // Posted after every pending charger is processed and before the loading below
                // starts.
                dialog.ownerActivity.runOnUiThread(new WorkRunnable(dialog, 4));

                try {
                    dialog.loadChargers();
                    dialog.runLockedUpdate(new MenuAndTaskHandler(dialog, 4));
                } catch (Exception e) {
                    Logger.error("SelectChargersDialog", "Could not get routed distances and statuses!", e);
                    dialog.loading = false;
                    dialog.dismiss();
                    dialog.ownerActivity.runOnUiThread(new OverviewRefreshRunnable(dialog, 1));
                }

                break;

            default:
                dialog = (SelectChargersDialog) firstArg;
                RoutingManager router = (RoutingManager) secondArg;
                position = (GpsPoint) thirdArg;
                // The dialog hands on the charger ids; the router takes the chargers.
                List<Long> batch = (List<Long>) fourthArg;

                Objects.requireNonNull(dialog);

                // A failed request is only logged. Results arrive later through DataResultConsumer
                // kind 2.
                try {
                    List<ChargePointEntity> chargers = new ArrayList<>();
                    for (Long id : batch) {
                        // Ids are resolved one by one through the repository, keeping the batch
                        // order.
                        chargers.add(dialog.mainActivity.getRepository().getChargerById(id));
                    }
                    router.requestRoutedDistances(position, dialog.fallbackLocation, chargers, new DataResultConsumer(dialog, position, 2));
                } catch (Exception e) {
                    Logger.error("SelectChargersDialog", "Requesting routed distance failed!", e);
                }

                break;
        }
    }
}

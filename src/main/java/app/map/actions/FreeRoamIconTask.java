/*
 * Draws charger markers on the free-roam map. Mode 0 just calls the activity's
 * refreshChargerIcons. Other modes build one MapIcon per charger in chargerIcons, with operator
 * and all-units-disabled data from the repository, and add each to the map. Once all are added,
 * they post FreeRoamTask mode 2 to the UI thread.
 */
package app.map.actions;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import charger.model.ChargerStatus;
import app.mapview.MapIcon;
import app.tasks.DataRepository;
import app.worker.StatusesWorker;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import java.util.Iterator;
import java.util.Objects;

public final class FreeRoamIconTask implements Runnable {
    public final int mode;
    public final FreeRoamActivity activity;

    public FreeRoamIconTask(FreeRoamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                activity.refreshChargerIcons();
                return;
            default:
                // UNKNOWN is used when no statuses worker is updating, or when it has no refresher
                // for the charger.
                ChargerStatus status = ChargerStatus.UNKNOWN;
                for (ChargePointEntity charger : activity.chargerIcons) {
                    ChargerOperatorEntity cpo = activity.componentManager.getChargerExclusion(charger);
                    DataRepository repository = activity.componentManager;
                    Objects.requireNonNull(repository);
                    boolean disabled = repository.areAllUnitsDisabled(charger.id);
                    StatusesWorker statusesWorker = activity.statusesWorker;
                    MapIcon icon;
                    if (statusesWorker != null && statusesWorker.updating) {
                        ChargerStatus chargerStatus = status;
                        // Linear search by charger id where the first matching refresher wins;
                        // with n chargers and m refreshers this is up to n times m comparisons.
                        Iterator iterator = activity.statusesWorker.statusRefreshers.iterator();
                        while (iterator.hasNext()) {
                            StatusesWorker.StatusRefresher entry = (StatusesWorker.StatusRefresher) iterator.next();
                            if (charger.id == entry.charger.id) {
                                chargerStatus = entry.status;
                                break;
                            }
                        }
                        icon = activity.createChargerMarker(charger, cpo, chargerStatus, disabled);
                    } else {
                        icon = activity.createChargerMarker(charger, cpo, status, disabled);
                    }
                    activity.mapView.addIcon(icon);
                }
                // Posted only after every icon is added, so the camera update and the chain ending
                // in FreeRoamChargerTask mode 2 run against the full marker set.
                activity.runOnUiThread(new FreeRoamTask(activity, 2));
                return;
        }
    }
}

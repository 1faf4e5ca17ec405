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
                int i = FreeRoamActivity.DEFAULT_INDEX;
                activity.refreshChargerIcons();
                return;
            default:
                FreeRoamActivity freeRoamActivity = this.activity;
                // Status used when no live status is known for a charger.
                ChargerStatus status = ChargerStatus.UNKNOWN;
                for (ChargePointEntity charger : freeRoamActivity.chargerIcons) {
                    ChargerOperatorEntity cpo = freeRoamActivity.componentManager.getChargerExclusion(charger);
                    DataRepository repository = freeRoamActivity.componentManager;
                    Objects.requireNonNull(repository);
                    boolean disabled = repository.areAllUnitsDisabled(charger.id);
                    StatusesWorker statusesWorker = freeRoamActivity.statusesWorker;
                    MapIcon icon;
                    // Live statuses are used only while the status worker exists and is updating;
                    // otherwise every icon shows UNKNOWN.
                    if (statusesWorker != null && statusesWorker.updating) {
                        ChargerStatus chargerStatus = status;
                        Iterator iterator = freeRoamActivity.statusesWorker.statusRefreshers.iterator();
                        // Linear search per charger, so cost grows with chargers times entries;
                        // the first entry with a matching id wins.
                        while (iterator.hasNext()) {
                            StatusesWorker.StatusRefresher entry = (StatusesWorker.StatusRefresher) iterator.next();
                            if (charger.id == entry.charger.id) {
                                chargerStatus = entry.status;
                                break;
                            }
                        }
                        icon = freeRoamActivity.createChargerMarker(charger, cpo, chargerStatus, disabled);
                    } else {
                        icon = freeRoamActivity.createChargerMarker(charger, cpo, status, disabled);
                    }
                    freeRoamActivity.mapView.addIcon(icon);
                }
                // Once all icons are added, mode 2 finishes the load on the UI thread.
                freeRoamActivity.runOnUiThread(new FreeRoamTask(freeRoamActivity, 2));
                return;
        }
    }
}

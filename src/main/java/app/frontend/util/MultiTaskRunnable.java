/*
 * Runnable that casts its four untyped slots according to kind. Kind 0 logs a failed operator icon
 * rewrite and loads the default icon. Kind 1 refreshes one charger row: it queues a row task on
 * the UI thread, drops that charger's cached statuses, and fetches statuses compatible with the
 * selected vehicle. Any other kind copies fetched statuses into the matching row of a
 * nearest-charger dialog and then runs a follow-up action. Each slot must hold the type its kind
 * casts to, or run() throws ClassCastException.
 */
package app.frontend.util;

import android.content.Context;

import androidx.appcompat.widget.BusyRowVehicleResetOrRouteTask;

import app.callbacks.DispatchCallback;
import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.IdNamePair;
import app.charger2.NearestChargerDialog;
import common.Action;
import app.common.BitmapCache;
import app.image.BitmapKey;
import app.image.ImageSize;
import app.listitems.ChargerDistanceRow;
import app.listitems.ChargerListRow;
import logging.Logger;
import app.pipeline.StatusUpdateManager;
import app.tasks.DataRepository;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MultiTaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The kind comes last, and the four objects must be given in the order the chosen case reads
     * them.
     */
    public MultiTaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ChargerOperatorEntity operator = (ChargerOperatorEntity) first;
                ImageSize imageSize = (ImageSize) second;
                Context context = (Context) third;
                BitmapKey bitmapKey = (BitmapKey) fourth;
                Logger.warn("FrontendUtils", "Failed to rewrite operator icon. Operator: " + operator + "type: " + imageSize);
                FrontendUtils.loadDefaultIcon(context, bitmapKey);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) first;
                ChargerListRow chargerListRow = (ChargerListRow) second;
                DataRepository dataRepository = (DataRepository) third;
                ChargePointEntity chargePoint = (ChargePointEntity) fourth;
                Objects.requireNonNull(mainActivity);
                Objects.requireNonNull(chargerListRow);
                // Only this row task goes to the UI thread; everything after it in this case runs
                // on the caller's thread.
                mainActivity.runOnUiThread(new BusyRowVehicleResetOrRouteTask(chargerListRow, 3));
                // The compatible pairs come from the vehicle currently selected in the settings,
                // resolved through the repository.
                List<IdNamePair> compatible = dataRepository.resolvePairs(AppSettings.getSelectedVehicle(dataRepository, mainActivity));
                StatusUpdateManager statusUpdateManager = StatusUpdateManager.getInstance(mainActivity.appContext);
                long id = chargePoint.id;
                BitmapCache statusCache = statusUpdateManager.statusCache;
                // The charger id is boxed to a Long so that remove(Object) looks up a Long key.
                Long cacheKey = id;
                // Drop the cached statuses so they are fetched again
                synchronized (statusCache) {
                    statusCache.entries.remove(cacheKey);
                }
                // Results go to a DispatchCallback of kind 0 that holds the activity and the row.
                statusUpdateManager.fetchCompatibleStatuses(chargePoint.id, compatible, new DispatchCallback(mainActivity, chargerListRow, 0));
                return;
            default:
                NearestChargerDialog nearestChargerDialog = (NearestChargerDialog) first;
                List list = (List) second;
                ChargePointEntity chargePoint2 = (ChargePointEntity) third;
                Action action = (Action) fourth;
                Objects.requireNonNull(nearestChargerDialog);
                // With an empty status list nothing happens, and the action is not run either.
                if (!list.isEmpty()) {
                    long itemId = chargePoint2.id;
                    // This is a linear scan by item id, and only the first row whose id matches is
                    // updated.
                    Iterator it = nearestChargerDialog.items.iterator();
                    ChargerDistanceRow match = null;
                    while (true) {
                        if (it.hasNext()) {
                            ChargerDistanceRow entry = (ChargerDistanceRow) it.next();
                            if (entry.getItemId() == itemId) {
                                match = entry;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // If no row matches, the statuses are discarded, but the action below still
                    // runs.
                    if (match != null) {
                        match.setStatuses(list);
                    }
                    action.run();
                    return;
                }
                return;
        }
    }
}

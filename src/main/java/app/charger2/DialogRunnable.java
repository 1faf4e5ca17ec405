/*
 * Moves the nearest-charger dialog through a chain of steps chosen by kind, with each step queuing
 * the next on another thread or executor. Kind 0 posts kind 1 to the UI thread. Kind 1 shows the
 * rows and, if there are any, starts RepositoryTask kind 11 on the network executor and kind 4 on
 * the main executor. Kind 4 requests statuses per charger, and each answer comes back to the UI
 * thread through MultiTaskRunnable, which is handed a kind 5 step. Kind 3 queues ActionRunnable
 * kind 8 on the disk executor.
 */
package app.charger2;

import android.view.View;

import java.util.List;

import app.background.ActionRunnable;
import app.background.ClickTask;
import app.charger.model.ChargePointEntity;
import app.charger.model.IdNamePair;
import app.frontend.util.MultiTaskRunnable;
import app.listitems.ChargerDistanceRow;
import app.pipeline.StatusUpdateManager;
import app.tasks.DataRepository;
import app.tasks.RepositoryTask;
import com.brivitro.android.WattsUp.R;
import common.Action;
import logging.Logger;

/**
 * Steps of the nearest-charger dialog, by kind: 0 the rows are built (worker thread), 1 show them
 * (UI thread), 2 the road distances are shown, 3 the start point is known, 4 load the statuses
 * (worker thread), 5 a row got its statuses.
 */
public final class DialogRunnable implements Runnable, Action {
    public final NearestChargerDialog dialog;
    public final int kind;

    public DialogRunnable(NearestChargerDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NearestChargerDialog dialog = this.dialog;
        switch (kind) {
            case 0:
                dialog.activity.runOnUiThread(new DialogRunnable(dialog, 1));
                return;
            case 1:
                // Clearing first means a repeated run shows each row once rather than twice.
                dialog.contentLayout.removeAllViews();
                for (ChargerDistanceRow row : dialog.items) {
                    dialog.contentLayout.addView(row);
                }
                dialog.progressBar.setVisibility(View.GONE);
                // An empty list shows the no-chargers text and starts no status or repository
                // work.
                dialog.progressMessage.setText(dialog.items.isEmpty() ? R.string.no_chargers_found : R.string.nearest_charger);
                if (!dialog.items.isEmpty()) {
                    dialog.main.runOnNetworkExecutor(new RepositoryTask(dialog, dialog.chargers, 11));
                    dialog.main.runOnMainExecutor(new DialogRunnable(dialog, 4));
                }
                return;
            case 2:
                dialog.progressMessage.setText(R.string.distances_accurate);
                return;
            case 3:
                dialog.main.runOnDiskExecutor(new ActionRunnable(dialog, new ClickTask(dialog, 6), 8));
                return;
            case 4: {
                DataRepository repository = dialog.main.getRepository();
                // The connector list is read once from the stored vehicle settings and reused for
                // every charger.
                List<IdNamePair> connectors = repository.getConnectorsForVehicle(dialog.fetchSettings(repository));
                StatusUpdateManager statuses = StatusUpdateManager.getInstance(dialog.main);
                for (ChargePointEntity charger : dialog.chargers) {
                    // Checked before each request, so closing the dialog or tapping a row stops
                    // requests for the remaining chargers; requests already sent are not
                    // withdrawn.
                    if (dialog.cancelled) {
                        return;
                    }
                    statuses.fetchStatuses(charger, connectors, list -> dialog.activity.runOnUiThread(
                            new MultiTaskRunnable(dialog, list, charger, new DialogRunnable(dialog, 5), 2)));
                }
                return;
            }
            default:
                Logger.verbose("NearestChargerDialog", "Statuses shown");
                dialog.contentLayout.invalidate();
                return;
        }
    }
}

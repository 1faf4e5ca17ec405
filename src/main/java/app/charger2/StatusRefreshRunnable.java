/*
 * Fetches the charger's statuses through StatusUpdateManager on the thread that runs it. The
 * results go to the UI through the owner activity in three steps: RepositoryTask kind 9 with the
 * statuses, BindingRunnable kind 5 with the fetch time, and finally setRefreshing(false).
 */
package app.charger2;

import android.app.Activity;

import com.brivitro.android.WattsUp.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import app.charger.model.IdNamePair;
import app.background.BindingRunnable;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import app.pipeline.StatusUpdateManager;
import app.tasks.RepositoryTask;
import logging.Logger;

/**
 * Fetches the unit statuses of a charger info dialog's charger for the chosen vehicle and shows
 * them with the time they were fetched. A forced refresh does not take them from the cache.
 */
public final class StatusRefreshRunnable implements Runnable {
    public final ChargerInfoDialog dialog;
    public final StatusUpdateManager manager;
    public final boolean force;

    public StatusRefreshRunnable(ChargerInfoDialog dialog, StatusUpdateManager manager, boolean force) {
        this.dialog = dialog;
        this.manager = manager;
        this.force = force;
    }

    @Override
    public final void run() {
        ChargerInfoDialog dialog = this.dialog;
        Activity owner = dialog.getOwnerActivity();
        try {
            if (force) {
                // The charger's cache entry is removed under the cache's own lock, the lock
                // BitmapCache callers are expected to hold, so the following fetch cannot be
                // served from it.
                synchronized (manager.statusCache) {
                    manager.statusCache.entries.remove(dialog.chargerId);
                }
            }
            List<IdNamePair> connectors = dialog.repository.getConnectorsForVehicle(
                    AppSettings.getSelectedVehicle(dialog.repository, dialog.getContext()));
            manager.fetchStatuses(dialog.charger, connectors, statuses -> {
                owner.runOnUiThread(new RepositoryTask(dialog, statuses, 9));
                // The time is taken when the statuses arrive, in the device's short time style,
                // and wrapped in bold tags for display.
                String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
                owner.runOnUiThread(new BindingRunnable(dialog, "<b>" + time + "</b>", 5));
            });
        } catch (Exception e) {
            Logger.error("ChargerInfoDialog", "Failed to refresh status", e);
            FrontendUtils.showToastResource(R.string.failed_to_refresh_status, owner);
        }
        // Reached after both the success and the failure path; it can run before the statuses
        // callback if fetchStatuses delivers them later.
        owner.runOnUiThread(() -> dialog.setRefreshing(false));
    }
}

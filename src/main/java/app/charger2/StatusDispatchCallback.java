/*
 * Reduces the unit statuses fetched for one charger to the single status that
 * StatusUpdateManager.worstStatus picks, and hands that status to the refresher and the listeners
 * in turn.
 */
package app.charger2;

import android.util.Pair;

import app.charger.model.ChargePointEntity;
import app.pipeline.StatusUpdateManager;
import app.worker.StatusesWorker;

import charger.model.ChargerStatus;

import logging.Logger;

import util.ResultCallback;

import java.util.List;

/**
 * Takes the unit statuses fetched for one charger of the statuses worker, keeps the charger's
 * overall status in its refresher and tells every status listener (charger id, status).
 */
public final class StatusDispatchCallback implements ResultCallback<List<ChargerStatus>> {
    public final StatusesWorker worker;
    public final StatusesWorker.StatusRefresher refresher;
    public final ChargePointEntity charger;

    public StatusDispatchCallback(StatusesWorker worker, StatusesWorker.StatusRefresher refresher, ChargePointEntity charger) {
        this.worker = worker;
        this.refresher = refresher;
        this.charger = charger;
    }

    @Override
    public final void onResult(List<ChargerStatus> statuses) {
        ChargerStatus status = StatusUpdateManager.worstStatus(statuses);
        Logger.debug("StatusesWorker", "Status of charger " + charger.title + ": " + status);
        // Stored before the listeners run, so a listener that reads the refresher already sees the
        // new status.
        refresher.status = status;
        // Listeners are called one after another on the thread that delivered the statuses, each
        // getting a new pair.
        for (ResultCallback<Pair<Long, ChargerStatus>> listener : worker.statusListeners) {
            listener.onResult(new Pair<>(charger.id, status));
        }
    }
}

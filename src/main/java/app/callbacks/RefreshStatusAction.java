/*
 * Serves as the deferred step that OpenRouteAction hands to the main activity's location check. It
 * keeps the activity, row, repository and charger it was built with and does nothing else until
 * run.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import common.Action;
import app.charger.model.ChargePointEntity;
import app.tasks.DataRepository;
import app.frontend.util.MultiTaskRunnable;
import app.listitems.ChargerListRow;

/**
 * Runs MultiTaskRunnable kind 1 through app.runTask with the values captured at construction.
 */
public final class RefreshStatusAction implements Action {

    public final MainActivity activity;
    public final ChargerListRow routeInfo;
    public final DataRepository repository;
    public final ChargePointEntity station;

    public RefreshStatusAction(MainActivity activity, ChargerListRow routeInfo, DataRepository repository, ChargePointEntity station) {
        this.activity = activity;
        this.routeInfo = routeInfo;
        this.repository = repository;
        this.station = station;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;

        // A null activity throws NullPointerException here, since there is no earlier check.
        activity.app.runTask(new MultiTaskRunnable(activity, routeInfo, repository, station, 1));
    }
}

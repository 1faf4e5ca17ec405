/*
 * Defers a charger status refresh behind the main activity's location check: running it wraps the
 * captured row, repository and charger in a RefreshStatusAction and hands that to
 * checkLocationAndRun instead of running it directly.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import common.Action;
import app.charger.model.ChargePointEntity;
import app.tasks.DataRepository;
import app.listitems.ChargerListRow;

import java.util.Objects;

public final class OpenRouteAction implements Action {

    public final MainActivity activity;
    public final ChargerListRow routeInfo;
    public final DataRepository repository;
    public final ChargePointEntity station;

    public OpenRouteAction(MainActivity activity, ChargerListRow routeInfo, DataRepository repository, ChargePointEntity station) {
        this.activity = activity;
        this.routeInfo = routeInfo;
        this.repository = repository;
        this.station = station;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;

        // A null activity fails here with NullPointerException before any action is built.
        Objects.requireNonNull(activity);

        activity.checkLocationAndRun(new RefreshStatusAction(activity, routeInfo, repository, station));
    }
}

/*
 * Runs one of two jobs chosen by kind, with its inputs held in three untyped fields and cast back
 * in each branch. Kind 0 expects a MainActivity, a DataRepository, a ChargePointEntity and that
 * charger's list row. Every other kind expects a MapActivity, a start GpsPoint, a list of
 * GpsPoints and a set of chargers. Inputs of the wrong type for the kind throw ClassCastException
 * at the casts.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import java.util.ArrayList;
import java.util.Set;

import app.charger.dao.FavouriteDao;
import app.charger.model.ChargePointEntity;
import app.charger.model.TimestampedRecord;
import app.listitems.ChargerListRow;
import app.map.actions.ChargerSortCallback;
import app.tasks.DataRepository;
import common.Action;
import logging.Logger;
import routing.GpsPoint;

/**
 * Work that may fail, by kind: 0 a favourite charger is removed (its row goes at once, the record
 * on a worker thread); 1 the road distances from the start to the chargers along the route are
 * asked for, and the slider is filled with them.
 */
public final class UnsafeAction implements Action {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public UnsafeAction(Object target, Object first, Object second, Object third, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                DataRepository repository = (DataRepository) first;
                ChargePointEntity charger = (ChargePointEntity) second;
                ChargerListRow row = (ChargerListRow) third;
                // The row leaves newsList on the calling thread, before the record is deleted.
                activity.newsList.removeView(row);
                activity.main.runAsync(() -> {
                    FavouriteDao favourites = repository.database.getFavouriteDao();
                    // A charger with no favourite record gives null, so nothing is deleted, and
                    // the debug line is logged either way.
                    TimestampedRecord favourite = favourites.findByChargerId(charger.id);
                    if (favourite != null) {
                        favourites.delete(favourite);
                    }
                    Logger.debug("MainActivity", "Favourite removed: " + charger.id);
                });
                return;
            }
            default: {
                MapActivity activity = (MapActivity) target;
                GpsPoint start = (GpsPoint) first;
                ArrayList<GpsPoint> locations = (ArrayList<GpsPoint>) second;
                Set chargers = (Set) third;
                // The destination is read from the activity at call time, and ChargerSortCallback
                // gets the same chargers set and start point.
                activity.routeService.getDistances(start, activity.getDestination(), locations,
                        new ChargerSortCallback(activity, chargers, start));
            }
        }
    }
}

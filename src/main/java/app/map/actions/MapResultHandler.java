package app.map.actions;

import android.app.Activity;
import android.util.Pair;

import app.callbacks.ChargerUiTask;
import util.ResultCallback;
import app.tasks.RepositoryTask;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import java.util.Objects;
import java.util.Set;

/**
 * Mode 0 takes a status pair, mode 1 a Set of destinations, and any other mode a connector pair.
 */
public final class MapResultHandler implements ResultCallback {
    public final int mode;
    public final MapActivity activity;

    public MapResultHandler(MapActivity mapActivity, int mode) {
        this.mode = mode;
        this.activity = mapActivity;
    }

    @Override
    public final void onResult(Object obj) {
        switch (mode) {
            case 0:
                Activity activity2 = activity;
                Pair statusPair = (Pair) obj;
                int i = MapActivity.DEFAULT_INDEX;
                Objects.requireNonNull(activity2);
                activity2.runOnUiThread(new RepositoryTask(activity2, statusPair, 8));
                return;
            case 1:
                int i1 = MapActivity.DEFAULT_INDEX;
                // Unlike the other modes, this calls refreshDestinations on the calling thread,
                // not the UI thread.
                activity.refreshDestinations((Set) obj);
                return;
            default:
                Activity activity3 = activity;
                Pair connectorPair = (Pair) obj;
                int i2 = MapActivity.DEFAULT_INDEX;
                Objects.requireNonNull(activity3);
                activity3.runOnUiThread(new ChargerUiTask(activity3, connectorPair, 2));
        }
    }
}

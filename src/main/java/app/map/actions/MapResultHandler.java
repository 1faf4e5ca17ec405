/*
 * Route map result callback whose mode picks the handling. Mode 0 takes a status Pair and posts
 * RepositoryTask mode 8 to the UI thread. Mode 1 passes a Set to refreshDestinations on the
 * calling thread. Other modes post a connector Pair through ChargerUiTask mode 2.
 * MapDismissListener registers mode 0 on the status updater.
 */
package app.map.actions;

import android.util.Pair;

import app.callbacks.ChargerUiTask;
import util.ResultCallback;
import app.tasks.RepositoryTask;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import java.util.Objects;
import java.util.Set;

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
                Pair statusPair = (Pair) obj;
                Objects.requireNonNull(activity);
                activity.runOnUiThread(new RepositoryTask(activity, statusPair, 8));
                return;
            case 1:
                activity.refreshDestinations((Set) obj);
                return;
            default:
                Pair connectorPair = (Pair) obj;
                Objects.requireNonNull(activity);
                activity.runOnUiThread(new ChargerUiTask(activity, connectorPair, 2));
        }
    }
}

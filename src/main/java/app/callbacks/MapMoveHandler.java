/*
 * Runs the same two steps for every kind when the map moves: the compass button is updated first,
 * then loadChargers runs.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;

import common.Action;

/**
 * The all-chargers map was moved (kind 1): the compass follows and the chargers in view are
 * loaded.
 */
public final class MapMoveHandler implements Action {
    public final AllChargersActivity activity;
    public final int kind;

    public MapMoveHandler(AllChargersActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.updateCompassButton();
        activity.loadChargers();
    }
}

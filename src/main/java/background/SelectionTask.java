/*
 * Deferred action that closes the charger selection dialog when run; it holds the map activity,
 * the dialog and the kind it was built with.
 */
package background;

import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.charger2.SelectChargersDialog;
import common.Action;

/**
 * The chargers to pass on the way were picked on the map (kind 3): the dialog closes, and its
 * dismiss listener adds them to the route.
 */
public final class SelectionTask implements Action {
    public final MapActivity activity;
    public final SelectChargersDialog dialog;
    public final int kind;

    public SelectionTask(MapActivity activity, SelectChargersDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Dismissing is the only step here, so what happens to the picked chargers depends
        // entirely on the dialog's own dismiss handling.
        dialog.dismiss();
    }
}

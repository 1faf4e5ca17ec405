/*
 * Enables every charger in the dialog's list and sets each one's change listener to a new
 * ResultHandler of kind 2, replacing any earlier one.
 */
package app.charger2;

import app.callbacks.ResultHandler;
import app.charger.ChargerModel;
import common.Action;

/**
 * Run under the selection dialog's lock once the distances are known: every charger can now be
 * picked, and a pick is reported to app.callbacks.ResultHandler kind 2.
 */
public final class ChargerSelectListener implements Action {
    public final SelectChargersDialog dialog;

    public ChargerSelectListener(SelectChargersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        for (Object entry : dialog.chargers) {
            // Any element that is not a ChargerModel throws ClassCastException here.
            ChargerModel model = (ChargerModel) entry;
            model.enabled = true;
            model.changes = new ResultHandler(dialog, 2);
        }
    }
}

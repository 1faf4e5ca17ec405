/*
 * On a row tap the dialog is flagged cancelled and dismissed, then ActionRunnable kind 9 runs on
 * the calling thread with this listener and the row's charger.
 */
package app.charger2;

import android.view.View;

import app.background.ActionRunnable;
import app.charger.model.ChargePointEntity;

/**
 * A row of the nearest-charger dialog: plans the route to its charger.
 */
public final class ChargerClickListener implements View.OnClickListener {
    public final NearestChargerDialog dialog;
    public final ChargePointEntity charger;

    public ChargerClickListener(NearestChargerDialog dialog, ChargePointEntity charger) {
        this.dialog = dialog;
        this.charger = charger;
    }

    @Override
    public final void onClick(View view) {
        // Setting cancelled first stops the status loop of DialogRunnable kind 4 before its next
        // charger.
        dialog.cancelled = true;
        dialog.dismiss();
        new ActionRunnable(this, charger, 9).run();
    }
}

/*
 * Receives a loaded charger list and posts it with its request id to the owner activity's UI
 * thread, unless the dialog has already been dismissed.
 */
package app.charger2;

import util.ResultCallback;

import java.util.List;

public final class ChargerResultCallback implements ResultCallback {
    public final SelectChargersDialog dialog;
    public final long requestId;
    public ChargerResultCallback(SelectChargersDialog dialog, long requestId) {
        this.dialog = dialog;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(Object data) {
        SelectChargersDialog dialog = this.dialog;
        // The cast runs before the dismissal check, so a non-List result throws even for a
        // dismissed dialog.
        List chargers = (List) data;
        // Late results for a closed dialog are dropped without queuing UI work.
        if (dialog.dismissed) {
            return;
        }

        dialog.ownerActivity.runOnUiThread(
                new UnitsUpdateRunnable(dialog, chargers, this.requestId));
    }
}

/*
 * Runs on cancel of the update dialog: asks the sync manager to cancel, then changes the dialog
 * text, and leaves the dialog open.
 */
package callbacks;

import app.charger2.ProgressDialog;
import app.sync.SyncManager;
import com.brivitro.android.WattsUp.R;
import common.Action;

/**
 * Cancel button of the database update dialog: stops the synchronisation between records and
 * says so in the dialog, which the update task closes when it returns.
 */
public final class CancelUpdateAction implements Action {
    public final SyncManager syncManager;
    public final ProgressDialog dialog;

    public CancelUpdateAction(SyncManager syncManager, ProgressDialog dialog) {
        this.syncManager = syncManager;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        syncManager.cancelSync();
        // The message is set right after cancelSync returns, whatever state the sync has reached
        // by then.
        dialog.setMessage(R.string.sync_cancelled);
    }
}

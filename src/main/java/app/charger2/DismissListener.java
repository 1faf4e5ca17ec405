/*
 * Reloads the home screen's favourites when a charger info dialog closes, but only if the dialog's
 * owner activity is a MainActivity.
 */
package app.charger2;

import android.app.Activity;
import android.content.DialogInterface;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

/**
 * A charger info dialog was closed: the home screen's favourites are loaded again, as the
 * charger may have become or stopped being one.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ChargerInfoDialog dialog;

    public DismissListener(ChargerInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Activity owner = dialog.getOwnerActivity();
        // instanceof is false for null, so a dialog with no owner activity does nothing.
        if (owner instanceof MainActivity) {
            ((MainActivity) owner).refreshFavouritesMode();
        }
    }
}

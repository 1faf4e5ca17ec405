/*
 * Makes the dialog's properties list visible and asks for a new layout pass so its current rows
 * are measured and drawn again; it touches views, so it runs on the UI thread.
 */
package app.charger2;

import android.view.View;

/**
 * Every property row of a charger info dialog is added (kind 0, UI thread): the list is shown
 * and laid out again.
 */
public final class InfoUpdateTask implements Runnable {
    public final ChargerInfoDialog dialog;
    public final int kind;

    public InfoUpdateTask(ChargerInfoDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dialog.propertiesList.setVisibility(View.VISIBLE);
        dialog.propertiesList.requestLayout();
    }
}

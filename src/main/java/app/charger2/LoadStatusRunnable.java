/*
 * Delegates entirely to the dialog's loadChargerProperties on whichever thread runs it; the only
 * state it holds is the dialog.
 */
package app.charger2;

/**
 * Shows a charger info dialog's units as loading (kind 0, worker thread) until their statuses
 * arrive.
 */
public final class LoadStatusRunnable implements Runnable {
    public final ChargerInfoDialog dialog;
    public final int kind;

    public LoadStatusRunnable(ChargerInfoDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dialog.loadChargerProperties();
    }
}

/*
 * Switches the dialog's favourite button between the pressed pin image (true) and the plain one
 * (false); it changes a view, so it must be run on the UI thread.
 */
package app.charger2;

import com.brivitro.android.WattsUp.R;

/**
 * Shows on the UI thread whether the charger of an info dialog is a favourite.
 */
public final class FavouriteStarUpdate implements Runnable {
    public final ChargerInfoDialog dialog;
    public final boolean favourite;

    public FavouriteStarUpdate(ChargerInfoDialog dialog, boolean favourite) {
        this.dialog = dialog;
        this.favourite = favourite;
    }

    @Override
    public final void run() {
        dialog.favouriteButton.setImageResource(favourite ? R.drawable.favourites_pin_pressed : R.drawable.favourites_pin);
    }
}

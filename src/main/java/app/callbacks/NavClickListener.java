/*
 * Handles three navigation clicks selected by kind: 0 logs the settings event and opens the
 * settings screen, 1 closes the all-chargers map, and any other kind dismisses a charger info
 * dialog.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;

import app.charger2.ChargerInfoDialog;
import logging.Logger;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must be a MainActivity, AllChargersActivity or ChargerInfoDialog according to kind,
     * or the cast throws ClassCastException.
     */
    public NavClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // The analytics runnable is handed to services.track before the settings activity
                // starts.
                mainActivity.services.track(SettingsTrackRunnable.SETTINGS);
                Intent intent = new Intent(mainActivity, MainSettingsActivity.class);
                mainActivity.startActivity(intent);
                return;
            case 1:
                AllChargersActivity chargersActivity = (AllChargersActivity) this.target;
                Logger.info("AllChargersActivity", "User pressed BACK button");
                chargersActivity.finish();
                return;
            default:
                ChargerInfoDialog dialog = (ChargerInfoDialog) this.target;
                dialog.dismiss();
                return;
        }
    }
}

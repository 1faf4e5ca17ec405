/*
 * Handles one asynchronous result by kind: kind 0 ignores the result and makes the home screen
 * check its purchases again, while every other kind reads a Triple whose first element is a
 * ChargerModel and whose third is its new selected flag.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import app.charger.ChargerModel;
import logging.Logger;
import tuples.Triple;

/**
 * Results by kind: 0 the billing result of a purchase update on the home screen, which reloads
 * the purchases; 2 a charger picked or unpicked in the charger selection dialog.
 */
public final class ResultCallback implements util.ResultCallback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                Logger.info("MainActivity", "Purchases updated, checking them again");
                activity.checkPurchases();
                return;
            }
            default: {
                Triple selection = (Triple) result;
                ChargerModel model = (ChargerModel) selection.first;
                // Unboxing a null third element throws NullPointerException; the second element is
                // only used in the log line.
                model.selected = (Boolean) selection.third;
                Logger.debug("SelectChargers", "Charger " + selection.second + " selected: " + model.selected);
            }
        }
    }
}

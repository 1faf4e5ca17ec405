/*
 * Runs the action cached for a direction view's charger when that view is clicked. The charger id
 * is read at click time, so giving the view a new charger changes which action runs. If the cache
 * has no entry for the id, the click does nothing.
 */
package app.braderex;

import android.view.View;

import com.brivitro.android.WattsUp.frontend.components.extras.ChargerDirectionsPanel;

public final class ChargerDirectionClickListener implements View.OnClickListener {

    public final ChargerDirectionsPanel panel;

    public final ChargerDirectionView direction;

    public ChargerDirectionClickListener(ChargerDirectionsPanel panel, ChargerDirectionView direction) {
        this.panel = panel;
        this.direction = direction;
    }

    @Override
    public void onClick(View view) {
        Runnable action = (Runnable) this.panel.directionsCache.get(this.direction.getChargerId());

        if(action != null) {
            action.run();
        }
    }

}

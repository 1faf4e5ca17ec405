/*
 * Click handler shared by the map screens; the mode picks both the owner's activity type and the
 * action. Mode 0 resets rotation on AllChargersActivity, reloads chargers and hides the compass
 * button. Mode 1 logs and finishes FreeRoamActivity. Other modes, on MapActivity, hide the
 * no-chargers panel, show the slider progress bar and run MapActivityTask mode 0 on the main
 * executor. A mode paired with the wrong owner type throws ClassCastException.
 */
package app.map.actions;

import android.app.Activity;
import android.view.View;

import logging.Logger;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import java.util.Objects;

public final class MapButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final MapMarkerFactory owner;

    public MapButtonClickListener(MapMarkerFactory owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                AllChargersActivity allChargersActivity = (AllChargersActivity) this.owner;
                // Rotation is reset to 0.0 before loadChargers runs.
                allChargersActivity.mapView.setRotationAngle(0.0);
                allChargersActivity.loadChargers();
                // INVISIBLE, so the button keeps its layout space.
                allChargersActivity.compassButton.setVisibility(View.INVISIBLE);
                return;
            }
            case 1: {
                Activity freeRoamActivity = (FreeRoamActivity) this.owner;
                Objects.requireNonNull(freeRoamActivity);
                Logger.info("FreeRoamActivity", "User pressed BACK button");
                freeRoamActivity.finish();
                return;
            }
            default: {
                MapActivity mapActivity = (MapActivity) this.owner;
                mapActivity.findViewById(R.id.noChargersFoundPanel).setVisibility(View.INVISIBLE);
                // The progress bar is shown before the background task is queued, so the wait is
                // visible right away.
                mapActivity.findViewById(R.id.sliderProgressBar).setVisibility(View.VISIBLE);
                mapActivity.application.runOnMainExecutor(new MapActivityTask(mapActivity, 0));
                return;
            }
        }
    }
}

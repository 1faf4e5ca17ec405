/*
 * Switches map location tracking by speed while the free-roam tracking state is 2 or 3. Below 1.0
 * it turns tracking off if it is on; at 1.0 or above it turns tracking on if it is off. In any
 * other state, or when tracking already matches, nothing changes. For example, speed 0.4 in state
 * 2 with tracking on calls setTrackLocation(false).
 */
package app.map.actions;

import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

public final class SpeedTask implements Runnable {
    public final FreeRoamActivity activity;
    public final float speed;

    public SpeedTask(FreeRoamActivity activity, float speed) {
        this.activity = activity;
        this.speed = speed;
    }

    @Override
    public final void run() {
        boolean enable;
        if (this.speed < 1.0f) {
            if (2 != this.activity.trackingState && 3 != this.activity.trackingState) {
                return;
            }
            if (this.activity.mapView.trackLocation) {
                enable = false;
            } else {
                return;
            }
        } else if (2 != this.activity.trackingState && 3 != this.activity.trackingState) {
            return;
        } else {
            if (!this.activity.mapView.trackLocation) {
                enable = true;
            } else {
                return;
            }
        }
        this.activity.mapView.setTrackLocation(enable);
    }
}

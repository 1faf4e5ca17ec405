/*
 * Mode 0 updates the map camera and, if the route info flag is set, clears it and redraws. The
 * extra redraw therefore happens only on the first refresh after the flag is raised. Other modes
 * initialise the side charger panel.
 */
package app.map.actions;

import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

public final class MapRefreshTask implements Runnable {

    public final MapActivity activity;
    public final int mode;

    public MapRefreshTask(MapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.mapView.onUpdateCamera();
                if (activity.showRouteInfo) {
                    activity.showRouteInfo = false;
                    activity.mapView.onRedraw();
                }
                break;

            default:
                activity.sideChargerPanel.initialize();
                break;
        }
    }
}

/*
 * Reacts to a result according to the mode fixed at construction. Mode 0 leaves locate mode and
 * centres the map at zoom level 9 on the slider's active charger. Every other mode treats the
 * result as a charger–distance pair and hands it to a MainTask run on the UI thread.
 */
package app.map.actions;

import android.util.Pair;

import app.charger.model.ChargePointEntity;
import app.tasks.MainTask;
import util.ResultCallback;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

public final class CameraUpdateCallback implements ResultCallback {

    public final MapActivity activity;
    public final int mode;

    public CameraUpdateCallback(MapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        switch (mode) {
            default:
                Pair<ChargePointEntity, Double> pair = (Pair<ChargePointEntity, Double>) result;
                activity.runOnUiThread(new MainTask(activity, pair, 7));
                break;

            case 0:
                ChargePointEntity entityFromSlider = (ChargePointEntity) result;

                activity.setLocateMode(false);
                activity.mapView.setZoomLevel(9);
                activity.mapView.setCameraPosition(activity.chargerSlider.getActiveCharger().getLatLng());
                break;
        }
    }
}

/*
 * Performs one step on the map activity, selected by mode. Mode 0 logs the route initialisation
 * error and shows a cancelable dialog whose OK button finishes the activity. Mode 1 disables the
 * route and map buttons and the slider, resets the slider and shows the progress bar. Mode 2
 * redraws the map view, and any other mode refreshes the slider.
 */
package app.map.actions;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import app.image.BitmapKey;
import common.Action;
import app.common.BitmapCache;
import app.frontend.util.ClickDispatchListener;
import app.frontend.util.FrontendUtils;
import logging.Logger;

public final class MapActivityUiTask implements Runnable {

    public final MapActivity activity;
    public final int mode;

    public MapActivityUiTask(MapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                String title = activity.getString(R.string.oh_no);
                String message = activity.getString(R.string.error_init_routes);
                // The action is deferred: the activity finishes only when the OK button's
                // ClickDispatchListener fires it.
                Action action = () -> activity.finish();
                // touches FrontendUtils so that its static state is initialized
                BitmapCache<BitmapKey, Bitmap> cache = FrontendUtils.bitmapCache;
                Logger.warn("FrontendUtils", message);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                        R.style.StandardDialog));
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(activity.getString(R.string.ok), new ClickDispatchListener(action, 1));
                builder.create().show();
                break;

            case 1:
                // Together with the visible progress bar, these calls put the screen into a busy
                // state; nothing in this task enables the controls again.
                activity.justGoButton.setEnabled(false);
                activity.overviewButton.setEnabled(false);
                activity.locateButton.setEnabled(false);
                activity.satelliteViewButton.setEnabled(false);
                activity.shortRouteButton.setEnabled(false);
                activity.alternativeRouteButton.setEnabled(false);
                activity.chargerSlider.setEnabled(false);
                activity.resetSlider(false);
                activity.progressBar.setVisibility(View.VISIBLE);
                break;

            case 2:
                activity.mapView.onRedraw();
                break;

            default:
                activity.refreshSlider();
                break;
        }
    }
}

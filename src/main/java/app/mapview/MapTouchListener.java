/*
 * Runs an Action when a touch on the map view is released, while leaving the touch for the map's
 * own gesture handling.
 */
package app.mapview;

import android.view.MotionEvent;
import android.view.View;

import com.brivitro.android.WattsUp.frontend.components.map.MapboxView;

import common.Action;

/**
 * Runs the given action when a touch on the map ends.
 */
public final class MapTouchListener implements View.OnTouchListener {
    public final MapboxView mapView;
    public final Action tapAction;

    public MapTouchListener(MapboxView mapView, Action tapAction) {
        this.mapView = mapView;
        this.tapAction = tapAction;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (MotionEvent.ACTION_UP == action) {
            // Only the release of the touch runs the action; down and move events do not.
            tapAction.run();
        }
        // performClick is called for every touch event, not only on release.
        mapView.performClick();
        // Returning false leaves the event unconsumed, so the map still handles panning and
        // zooming.
        return false;
    }
}

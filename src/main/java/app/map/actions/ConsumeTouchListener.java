package app.map.actions;

import android.view.MotionEvent;
import android.view.View;

/// A touch listener that consumes every touch event
public final class ConsumeTouchListener implements View.OnTouchListener {

    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every event handled.
        return true;
    }
}

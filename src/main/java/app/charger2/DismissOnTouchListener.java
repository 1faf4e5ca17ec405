/*
 * Touch handler that closes an inline choice dialog as soon as a finger goes down on the view.
 */
package app.charger2;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class DismissOnTouchListener implements View.OnTouchListener {

    public final InlineChoiceDialog dialog;

    public DismissOnTouchListener(InlineChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Objects.requireNonNull(dialog);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // performClick is called so the tap still registers as a click.
            v.performClick();
            dialog.dismiss();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // receives it.
        return false;
    }
}

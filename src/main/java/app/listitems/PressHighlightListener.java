/*
 * Highlights a row while a finger is down and restores its normal background on release or cancel.
 */
package app.listitems;

import android.view.MotionEvent;
import android.view.View;

import com.brivitro.android.WattsUp.R;

public final class PressHighlightListener implements View.OnTouchListener {
    public final ThemedRow row;

    public PressHighlightListener(ThemedRow row) {
        this.row = row;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                row.setBackgroundColor(row.getResources().getColor(R.color.colorWListViewItemBackground));
                break;

            case MotionEvent.ACTION_DOWN:
                row.setBackgroundColor(row.getResources().getColor(R.color.colorWListViewItemBackgroundPressed));
                break;

            // Moves and other actions leave the color unchanged and return false;
            // ClickableTableRow ignores this result either way.
            default: return false;
        }
        return true;
    }
}

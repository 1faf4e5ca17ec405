/*
 * Fits a row's label to the row once the row has been measured, then runs the row's layout action.
 */
package app.listitems;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import common.Action;

public final class LabelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ClickableTableRow row;

    @Override
    public final void onGlobalLayout() {
        // Layout passes with a zero width or height are skipped, and the listener stays registered
        // until a real size arrives; removing it first makes the rest run only once.
        if (row.getMeasuredHeight() > 0 && row.getMeasuredWidth() > 0) {
            row.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            int labelWidth = row.getMeasuredWidth();
            row.getLabel().setMaxLines(1);
            row.getLabel().setCompoundDrawablePadding(10);
            row.getLabel().setEllipsize(TextUtils.TruncateAt.END);
            row.getLabel().setMaxWidth(labelWidth);

            Action action = row.getOnGlobalLayoutAction();
            if (action != null)
                action.run();
        }
    }

    public LabelLayoutListener(ClickableTableRow row) {
        this.row = row;
    }
}

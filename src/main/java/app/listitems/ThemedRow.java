/*
 * Base for rows with the list-item theme: a minimum height of 30 density units (e.g. 90 pixels at
 * density 3), a themed background and label color, and touch handling with press highlighting.
 */
package app.listitems;

import android.content.Context;

import app.frontend.util.FrontendUtils;

import com.brivitro.android.WattsUp.R;

public abstract class ThemedRow extends ClickableTableRow {
    public ThemedRow(Context context) {
        super(context);
        setMinimumHeight((int) (FrontendUtils.getDensity(this) * 30F));
        setBackgroundColor(getResources().getColor(R.color.colorWListViewItemBackground));
        getLabel().setTextColor(getResources().getColor(R.color.colorWListViewItemText));

        // The highlight listener is added to touchListeners, so it runs only through the
        // dispatcher installed here.
        super.setupTouchHandling();
        OnTouchListener pressHighlightListener = new PressHighlightListener(this);
        touchListeners.add(pressHighlightListener);
    }
}

/*
 * Shows the ThemedRow label centred vertically, with an optional icon always placed in front of
 * it.
 */
package app.listitems;

import android.content.Context;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Row of a charger's property list: an icon and the value. The value is kept as a Spannable, so
 * links can be added to it where it is shown.
 */
public final class ChargerInfoRow extends ThemedRow {
    public Spannable valueText;
    public View icon;

    public ChargerInfoRow(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(getLabel());
    }

    public final void setIcon(View icon) {
        // Removing the old icon first keeps repeated calls from stacking icons; index 0 puts the
        // new one before the label.
        if (this.icon != null) {
            removeView(this.icon);
        }
        this.icon = icon;
        addView(icon, 0);
    }

    @Override
    public final void setText(String text) {
        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
        // relies on.
        getLabel().setText(text, TextView.BufferType.SPANNABLE);
        valueText = (Spannable) getLabel().getText();
    }
}

/*
 * Base for dialogs that close on a tap outside and draw on a transparent window background. It
 * also offers a helper that stretches the window to full width and docks it at the bottom, and the
 * subclasses in this package call that helper after setting their content view.
 */
package app.charger2;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import ui.AppDialog;

public abstract class BaseDialog extends AppDialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    // Full-width dialog anchored to the bottom of the screen
    public final void applyDialogLayout() {
        WindowManager.LayoutParams l = new WindowManager.LayoutParams();
        // Starting from a copy of the current attributes keeps the window's other settings, and
        // only size and gravity are overridden.
        l.copyFrom(this.getWindow().getAttributes());
        l.width = WindowManager.LayoutParams.MATCH_PARENT;
        l.height = WindowManager.LayoutParams.WRAP_CONTENT;
        l.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(l);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        // Removes the window's default background so only the content layout is drawn.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}

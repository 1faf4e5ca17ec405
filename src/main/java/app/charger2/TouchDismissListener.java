package app.charger2;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDismissListener implements View.OnTouchListener
{
    public final FiltersDialog dialog;


    public TouchDismissListener(FiltersDialog dialog)
    {
        this.dialog = dialog;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        FiltersDialog dialog = this.dialog;
        boolean handled = false;
        // Dismisses on finger-up. Other events return false, so the view still handles
        // them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.dismiss();
            handled = true;
        }

        return handled;
    }
}

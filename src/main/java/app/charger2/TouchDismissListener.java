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
        // Dismisses on finger-up (action 1). Other events return false, so the view still handles
        // them.
        if (1 == event.getAction()) {
            dialog.dismiss();
            handled = true;
        }

        return handled;
    }
}

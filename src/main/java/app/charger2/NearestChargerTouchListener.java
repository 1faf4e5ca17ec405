package app.charger2;

import android.view.MotionEvent;
import android.view.View;

import logging.Logger;

public final class NearestChargerTouchListener implements View.OnTouchListener
{
    public final BaseNearestChargerDialog dialog;


    public NearestChargerTouchListener(BaseNearestChargerDialog dialog)
    {
        this.dialog = dialog;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Setting cancelled lets running work stop before
        // the dialog goes. The cast throws unless the dialog is a NearestChargerDialog.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            NearestChargerDialog nearestDialog = (NearestChargerDialog) this.dialog;
            Logger.debug("NearestChargerDialog", "** Stopping execution **");
            nearestDialog.cancelled = true;
            this.dialog.dismiss();
        }
        // Every touch is consumed, so the button's own click handling never sees it.
        return true;
    }
}

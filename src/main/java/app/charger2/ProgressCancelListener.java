/*
 * Runs the dialog's cancelAction when one is set and dismisses the dialog only when none is, so a
 * set action decides for itself whether the dialog closes.
 */
package app.charger2;

import android.view.View;

import common.Action;

public final class ProgressCancelListener implements View.OnClickListener
{
    public final ProgressDialog dialog;


    public ProgressCancelListener(ProgressDialog dialog)
    {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view)
    {
        ProgressDialog dialog = this.dialog;
        Action cancelAction = dialog.cancelAction;
        if (cancelAction != null) {
            cancelAction.run();
        } else {
            dialog.dismiss();
        }

    }
}

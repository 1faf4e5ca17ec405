/*
 * Progress dialog with a message and a cancel button whose behaviour comes from cancelAction,
 * through ProgressCancelListener.
 */
package app.charger2;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitro.android.WattsUp.R;

import common.Action;
import app.charger2.BaseDialog;

public final class ProgressDialog extends BaseDialog
{
    public Button cancelButton;
    public Action cancelAction;
    public TextView progressMessage;


    public ProgressDialog(Context context)
    {
        super(context, R.style.StandardDialog);
    }


    /**
     * Finds the message view on first use, so it needs the layout set in onCreate. The invalidate
     * calls ask the text and its container to redraw.
     */
    public final void setMessage(int messageId)
    {
        if (this.progressMessage == null) {
            this.progressMessage = this.findViewById(R.id.dialogProgressMessage);
        }

        this.progressMessage.setText(messageId);
        this.progressMessage.invalidate();
        ((LinearLayout) this.findViewById(R.id.progressDialog)).invalidate();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_progress);
        this.cancelButton = this.findViewById(R.id.dialogProgressCancel);
        // Back presses and outside touches cannot close the dialog, which leaves the cancel button
        // as the only way out.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.cancelButton.setOnClickListener(new ProgressCancelListener(this));
    }
}

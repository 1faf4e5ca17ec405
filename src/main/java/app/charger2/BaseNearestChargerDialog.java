/*
 * Builds the shared frame of the nearest-charger dialog in onCreate. It inflates
 * dialog_nearest_charger, binds the content area, progress views and buttons, styles the close
 * button and stretches the window to the screen width. Close and refresh get their listeners here,
 * so a subclass supplies only loadContent. The view fields stay null until onCreate has run, so
 * subclass code must not use them earlier.
 */
package app.charger2;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.components.buttons.FlatButton;

import app.callbacks.ViewClickListener;
import app.frontend.util.FrontendUtils;

/**
 * Base layout for the nearest-charger dialog; subclasses fetch and show results in loadContent.
 */
public abstract class BaseNearestChargerDialog extends BaseDialog
{
    public static final int INITIAL_FLAG = 0x00;

    public LinearLayout contentLayout;
    public TextView progressMessage;
    public Button refreshButton;
    public ProgressBar progressBar;
    public FlatButton closeButton;


    public BaseNearestChargerDialog(Context context)
    {
        // Every dialog of this kind uses the StandardDialog theme.
        super(context, R.style.StandardDialog);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls, which return null until the
        // layout is inflated.
        this.setContentView(R.layout.dialog_nearest_charger);
        this.closeButton = this.findViewById(R.id.closeButton);
        this.contentLayout = this.findViewById(R.id.contentLayout);
        ImageView helpButton = this.findViewById(R.id.helpButton);
        LinearLayout layout = this.findViewById(R.id.progressBar);
        this.progressMessage = this.findViewById(R.id.progressMessage);
        this.refreshButton = this.findViewById(R.id.refreshButton);
        this.progressBar = this.findViewById(R.id.progressBarView);
        FrontendUtils.styleGreenButton(this.closeButton);
        this.closeButton.setText(R.string.close);
        this.closeButton.setTextSize(16);
        this.closeButton.refresh();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current attributes so that only the width changes.
        lp.copyFrom(this.getWindow().getAttributes());
        // MATCH_PARENT stretches the dialog window across the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The width change takes effect only when the copied attributes are set back on the
        // window.
        this.getWindow().setAttributes(lp);
        if (null != this.closeButton) {
            // Close works on finger-up through a touch listener, which also sets the stop flag.
            this.closeButton.setOnButtonTouchListener(new NearestChargerTouchListener(this));
        }
        if (null != this.refreshButton) {
            // The refresh tap goes to ViewClickListener with this dialog and kind 5.
            this.refreshButton.setOnClickListener(new ViewClickListener(this, 5));
        }
    }


    /**
     * Fills contentLayout; called from subclass code and the refresh button.
     */
    public abstract void loadContent();
}

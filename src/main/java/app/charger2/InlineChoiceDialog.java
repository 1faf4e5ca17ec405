/*
 * Bottom-docked, full-width choice panel with reset, nearest charger, choose destination, free
 * roam and an invisible dummy button. The constructor sizes the window and turns off dimming of
 * the screen behind it. onCreate looks up the buttons, sets text, colours and size, adjusts
 * visibility in compact mode and attaches one handler per button. compactMode and freeRoamActive
 * are read only in onCreate, so they take effect only if set before the dialog is created.
 */
package app.charger2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.components.buttons.FlatButton;

import app.callbacks.ClickDispatcher;
import app.callbacks.MapTouchListener;
import app.callbacks.SectionTouchListener;
import app.callbacks.TouchListener;
import common.Action;
import ui.AppDialog;

public final class InlineChoiceDialog extends AppDialog {

    public Action resetCallback;
    public Action nearestCallback;
    public Action destinationCallback;
    public View firstSeparator;
    public View thirdSeparator;
    public FlatButton resetButton;
    public FlatButton nearestButton;
    public FlatButton destinationButton;
    public FlatButton freeRoamButton;
    public FlatButton newJourneyButton;
    /**
     * Stored for resolveColor, which reads resources from this context.
     */
    public Context context;
    /**
     * When true at creation, hides free roam and its separator and makes reset and the first
     * separator visible.
     */
    public boolean compactMode = false;
    /**
     * Selects which free-roam label onCreate shows.
     */
    public boolean freeRoamActive = false;

    public InlineChoiceDialog(Context context) {
        super(context, R.style.InlineChoiceDialog);

        this.context = context;
        Window window = this.getWindow();
        this.setContentView(R.layout.dialog_inlinechoice);

        WindowManager.LayoutParams l = window.getAttributes();
        l.gravity = Gravity.BOTTOM;
        // Clears the dim flag so the screen behind the panel is not darkened while it is open.
        l.flags = l.flags & (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        l.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(l);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.firstSeparator = this.findViewById(R.id.firstSeparator);
        this.thirdSeparator = this.findViewById(R.id.thirdSeparator);
        this.resetButton = findViewById(R.id.resetToMyLocation);
        this.nearestButton = findViewById(R.id.nearestCharger);
        this.destinationButton = findViewById(R.id.chooseDestination);
        this.freeRoamButton = findViewById(R.id.freeRoam);
        this.newJourneyButton = findViewById(R.id.newJourneyDummy);

        this.resetButton.setText(R.string.reset_to_my_location);
        this.nearestButton.setText(R.string.nearest_charger);
        // p_first_run is compared in seconds since the epoch. If it is absent, it defaults to now,
        // so the install counts as being within its first week.
        long upgradeDate = PreferenceManager.getDefaultSharedPreferences(this.getContext())
                .getLong("p_first_run", System.currentTimeMillis() / 1000);
        // Within the first week after the first run
        boolean firstTime = (System.currentTimeMillis() / 1000) - upgradeDate < 7L * 24L * 3600L;
        // There are three labels. Inactive within the first week shows a two-colour new-feature
        // prefix plus free roaming, inactive later shows the inactive label, and active shows the
        // plain label. Example: a first run stored 3 days ago gives 259200 s, which is below
        // 604800 s, so the two-colour label is used.
        if (!this.freeRoamActive && firstTime) {
            String s = "<font color=\"" + this.resolveColor(R.color.inlineChoiceOfferText) + "\">" +
                    this.getContext().getString(R.string.new_feature) + "</font> " +
                    "<font color=\"" + this.resolveColor(R.color.colorInlineChoiceText) + "\">" +
                    this.getContext().getString(R.string.free_roaming) + "</font>";
            // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older versions use the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.freeRoamButton.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
            } else {
                this.freeRoamButton.setText(Html.fromHtml(s));
            }
        } else if (!this.freeRoamActive) {
            this.freeRoamButton.setText(R.string.free_roaming_inactive);
        } else {
            this.freeRoamButton.setText(R.string.free_roaming);
        }
        this.destinationButton.setText(R.string.choose_destination);
        this.resetButton.setDefaultColor(this.resolveColor(R.color.colorInlineChoiceBackground));
        this.nearestButton.setDefaultColor(this.resolveColor(R.color.colorInlineChoiceBackground));
        this.destinationButton.setDefaultColor(this.resolveColor(R.color.colorInlineChoiceBackground));
        this.freeRoamButton.setDefaultColor(this.resolveColor(R.color.colorInlineChoiceBackground));
        this.resetButton.setDefaultTextColor(this.resolveColor(R.color.colorInlineChoiceText));
        this.nearestButton.setDefaultTextColor(this.resolveColor(R.color.colorInlineChoiceText));
        this.destinationButton.setDefaultTextColor(this.resolveColor(R.color.colorInlineChoiceText));
        this.freeRoamButton.setDefaultTextColor(this.resolveColor(R.color.colorInlineChoiceText));
        this.resetButton.setTextSize(14);
        this.nearestButton.setTextSize(14);
        this.destinationButton.setTextSize(14);
        this.freeRoamButton.setTextSize(14);
        // With no text and a transparent background, the dummy button is an invisible touch area
        // whose handler below dismisses the dialog on touch down.
        this.newJourneyButton.setText("");
        this.newJourneyButton.setDefaultColor(Color.TRANSPARENT);
        this.resetButton.refresh();
        this.nearestButton.refresh();
        this.destinationButton.refresh();
        this.freeRoamButton.refresh();
        this.newJourneyButton.refresh();
        // When compact mode is off, the visibility set in the layout is left as it is.
        if (this.compactMode) {
            this.freeRoamButton.setVisibility(View.GONE);
            this.thirdSeparator.setVisibility(View.GONE);
            this.resetButton.setVisibility(View.VISIBLE);
            this.firstSeparator.setVisibility(View.VISIBLE);
        }

        // Each button gets its own handler object holding this dialog and an integer code.
        this.nearestButton.setTouchHandler(new TouchListener(this, 2));

        this.destinationButton.setTouchHandler(new MapTouchListener(this, 1));

        this.freeRoamButton.setTouchHandler(new SectionTouchListener(this, 1));

        this.newJourneyButton.setTouchHandler(new DismissOnTouchListener(this));

        // Reset is wired through a click handler, while the other buttons use touch handlers.
        this.resetButton.setClickHandler(new ClickDispatcher(this, 4));
    }

    /**
     * Uses Resources.getColor(int), the form without a theme argument, on the stored context.
     */
    public final int resolveColor(int id) {
        return this.context.getResources().getColor(id);
    }
}

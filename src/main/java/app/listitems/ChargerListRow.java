/*
 * Builds a favourite charger row from its operator and statuses: a 32 dp operator icon, the label
 * taking the spare width, a status refresh button and a 32 dp menu button. Taps on the button and
 * the menu go to listener objects built with this row and the code 3. The setters only store the
 * actions and the owner activity those listeners use.
 */
package app.listitems;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.components.status.StatusRefreshButton;

import java.util.Collections;
import java.util.List;

import app.callbacks.ActionClickListener;
import app.callbacks.ItemClickListener;
import app.charger.model.ChargerOperatorEntity;
import app.frontend.util.FrontendUtils;
import app.image.ImageSize;
import charger.model.ChargerStatus;
import common.Action;
import logging.Logger;

/**
 * Row of a favourite charger: operator icon, name, unit statuses with a refresh button, and a
 * menu (show, refresh, delete).
 */
public final class ChargerListRow extends ThemedRow {
    public static final int DEFAULT_INDEX = 0;

    public Activity activity;
    /** Run when the statuses are tapped: the status refresh. */
    public Action action;
    public Action deleteAction;
    public Action refreshAction;
    public final ImageView iconView;
    public final ImageView menuButton;
    public final StatusRefreshButton progress;
    /** The same view as progress. */
    public final StatusRefreshButton statusIndicator;

    public ChargerListRow(Context context, Main app, ChargerOperatorEntity operator, List<ChargerStatus> statuses) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = FrontendUtils.viewDpToPx(this, 32);
        iconView = new ImageView(context);
        // The round icon form of the operator's image is loaded once here; nothing in the row
        // replaces it later.
        iconView.setImageBitmap(FrontendUtils.loadOperatorIcon(context, operator, ImageSize.ROUND_ICON));
        addView(iconView, new LayoutParams(size, size));
        addView(getLabel(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progress = new StatusRefreshButton(context, null);
        // Both fields refer to one button, so an update through either name shows through the
        // other.
        statusIndicator = progress;
        progress.setStatuses(statuses);
        progress.setOnClickListener(new ActionClickListener(this, 3));
        addView(progress);
        menuButton = (ImageView) FrontendUtils.createImageView(context, R.drawable.info_icon);
        menuButton.setOnClickListener(new ItemClickListener(this, menuButton, 3));
        addView(menuButton, new LayoutParams(size, size));
    }

    public final void setOwnerActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setOnRemoveChargerAction(Action action) {
        deleteAction = action;
    }

    public final void setOnRefreshStatusAction(Action action) {
        refreshAction = action;
        // Stored in both fields so that code reading either one finds the same refresh action.
        this.action = action;
    }

    public final void setStatuses(List<ChargerStatus> statuses) {
        progress.setStatuses(statuses);
    }

    public final void clearStatuses() {
        // Clears the statuses with an empty list rather than null.
        progress.setStatuses(Collections.emptyList());
    }

    public final void refreshView() {
        // requestLayout has the label measured again after its text changes, and invalidate
        // redraws the status button.
        getLabel().requestLayout();
        progress.invalidate();
    }

    public final void onOtherItemSelected() {
        // Only logs; a menu item with no action has no other effect.
        Logger.debug("ChargerListRow", "Menu item without action on charger " + getItemId());
    }
}

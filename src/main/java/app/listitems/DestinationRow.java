/*
 * Shows only the label. Each long press builds a fresh popup menu anchored to the row, with a
 * single delete item, and returns true so that the press is consumed. Clicks on that menu go to a
 * ClickTask made with this row and the code 7.
 */
package app.listitems;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.brivitro.android.WattsUp.R;

import app.background.ClickTask;
import common.Action;
import logging.Logger;

/**
 * Row of a recent destination: a tap starts a journey there, a long press opens the menu whose
 * delete item runs deleteAction.
 */
public final class DestinationRow extends ThemedRow {
    public Action deleteAction;

    public DestinationRow(Context context) {
        super(context);
        addView(getLabel());
        setOnLongClickListener(view -> {
            showMenu();
            return true;
        });
    }

    public final void showMenu() {
        PopupMenu menu = new PopupMenu(getContext(), this);
        menu.getMenu().add(R.string.menu_delete);
        ClickTask handler = new ClickTask(this, 7);
        menu.setOnMenuItemClickListener(handler);
        menu.show();
    }

    /**
     * Stores the action for the menu's delete item.
     */
    public final void setOnRemoveChargerAction(Action action) {
        deleteAction = action;
    }

    public final void setOnItemClick(View.OnClickListener listener) {
        // The tap listener is added to the row's click listeners rather than replacing them.
        addClickListener(listener);
    }

    public final void onOtherItemSelected() {
        Logger.debug("DestinationRow", "Menu item without action on destination " + getItemId());
    }
}

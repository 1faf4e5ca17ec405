package com.brivitro.android.WattsUp.frontend.components.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

import app.frontend.util.FrontendUtils;

import app.listitems.ClickableTableRow;

/**
 * Table of clickable rows with optional one-dp separators placed only between rows, never above
 * the first.
 */
public class WListView extends TableLayout {

    /** Separator colour */
    public int separatorColour = 0;

    /** Show a separator between the items */
    public boolean showSeparator = false;

    /** Array of items */
    public ArrayList<ClickableTableRow> items = new ArrayList<>();

    /** Number of items added while separators were shown */
    public int separatorCount = 0;

    public WListView(Context context) {
        super(context);
    }
    public WListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Return all added items */
    public List<ClickableTableRow> getItems() {
        return items;
    }

    /** Get item separator colour */
    public int getSeparatorColour() {
        return separatorColour;
    }

    /** Detach all child views */
    @Override
    public final void removeAllViews() {

        super.removeAllViews();

        items.clear();

        // Reset so the next added item again gets no separator above it.
        separatorCount = 0;
    }

    /** Set item separator colour */
    public void setSeparatorColour(int separatorColour) {
        this.separatorColour = separatorColour;
    }

    /** Set if each item should be separated. Does not redraw view. */
    public void setShowSeparator(boolean showSeparator) {
        this.showSeparator = showSeparator;
    }

    /** Add an item to the table */
    public final void addItem(ClickableTableRow item) {

        // Items added while separators are off leave separatorCount unchanged, so the first item
        // added after turning them on gets none above it.
        if (showSeparator) {
            // Only place separators between the items, and not above the first
            if (separatorCount >= 1) {

                // The separator
                View v = new View(getContext());
                v.setBackgroundColor(separatorColour);

                // Get LP and set up the separator
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getLayoutParams());
                // One dp in pixels, e.g. density 2.0 gives a 2 px line; the width is copied from
                // this table's own layout params.
                lp.height = (int)(FrontendUtils.getDensity(this) * 1.0f);
                v.setLayoutParams(lp);

                // Add it to the table layout
                addView(v);
            }

            separatorCount++;
        }

        // Add the actual item
        items.add(item);
        addView(item);
    }
}

package com.brivitro.android.WattsUp.frontend.components.status;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import charger.model.ChargerStatus;

import com.brivitro.android.WattsUp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.frontend.util.FrontendUtils;

import logging.Logger;

import sorting.StatusOrder;

import ui.view.BorderedRectView;

/**
 * Displays a row of charger unit statuses
 */
public class ChargerUnitsStatuses extends LinearLayout {

    public static final int ORIENTATION_HORIZONTAL = 0;

    /** Current statuses, a view defines a single status */
    public List<ChargerStatus> statuses = new ArrayList<>();

    /** Views showing the individual statuses */
    public ArrayList<BorderedRectView> statusViews = new ArrayList<>();

    public ChargerUnitsStatuses(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(ORIENTATION_HORIZONTAL);
    }

    /** Set the status for 1 object. */
    public final void applyStatus(BorderedRectView view, ChargerStatus newStatus) {
        // LOADING is drawn as a hollow outline in the unknown-status colour; every other status is
        // a filled shape without a border.
        if (ChargerStatus.LOADING != newStatus) {
            view.setColor(FrontendUtils.getStatusColor(getContext(), newStatus));
            view.setBorderEnabled(false);
        } else {
            view.setBorderColor(FrontendUtils.getColor(getContext(), R.color.colorChargerStatusUnknown));
            view.setColor(Color.TRANSPARENT);
            view.setBorderEnabled(true);
        }

        view.invalidate();
    }

    /** Apply a specific chargerStatus */
    public void setAllStatuses(ChargerStatus newStatus) {

        // One entry per existing view keeps the sizes equal, so refreshViews updates in place
        // rather than rebuilding.
        int count = statusViews.size();
        ArrayList<ChargerStatus> statusesToSet = new ArrayList<>();

        for (int i = 0; i < count; i++)
            statusesToSet.add(newStatus);

        setStatuses(statusesToSet);
    }

    /** Refresh the contents of a status view if the statusViews array is the same as the statuses array.
     * If they are different length, rebuild the individual views. */
    public final synchronized void refreshViews() {

        // Views are recreated only when the count changes; otherwise each view is recoloured by
        // index.
        boolean rebuilding = statuses.size() != statusViews.size();

        if (rebuilding) {
            // Clean old ones up

            statusViews.clear();
            removeAllViews();
        }

        // Sorts in place the list handed to setStatuses, so the caller's list is reordered too; it
        // runs before both branches so the views follow rank order.
        Collections.sort(statuses, StatusOrder.BY_RANK);

        if (rebuilding) {
            // If we have to rebuild the container

            for (ChargerStatus status : statuses) {
                BorderedRectView statusView = new BorderedRectView(getContext());
                applyStatus(statusView, status);

                LayoutParams params = new LayoutParams(FrontendUtils.viewDpToPx(this, 6.0f), LayoutParams.MATCH_PARENT);

                // Margins are raw pixels, unlike the 6 dp width.
                params.setMarginEnd(3);
                params.setMarginStart(3);

                statusView.setLayoutParams(params);
                statusView.setRoundness(1.0f);
                statusView.setRound(true);

                statusViews.add(statusView);
                addView(statusView);
            }

        } else {
            // If we simply need to update the current ones

            int counter = 0;
            int count = statusViews.size();

            while (counter < count) {

                applyStatus(statusViews.get(counter), statuses.get(counter));

                counter++;
            }
        }
    }

    /** Set the list of statuses to display. The views are updated by {@link #refreshViews()}. */
    public void setStatuses(List<ChargerStatus> statuses) {

        // Only stores the list; nothing is redrawn until refreshViews runs. A null list only logs
        // a warning and keeps the previous statuses.
        if (statuses != null && !statuses.isEmpty()) {

            Logger.debug("ChargerUnitsStatuses", "Setting statuses: " + statuses);
            this.statuses = statuses;

        } else if (statuses != null) {

            // We receieved an empty list so set the default status ones

            int count = statusViews.size();
            if (count == 0) {
                // Nothing to fill with defaults
                this.statuses = statuses;
                return;
            }
            // Fills one UNKNOWN per current view; the recursive call gets a non-empty list, so it
            // stores it and stops.
            ChargerStatus status = ChargerStatus.UNKNOWN;
            ArrayList<ChargerStatus> statusesToSet = new ArrayList<>();

            int i = 0;
            while (i < count) {
                statusesToSet.add(status);
                i++;
            }

            setStatuses(statusesToSet);

        } else
            Logger.warn("ChargerUnitsStatuses", "Statuses were null");
    }
}

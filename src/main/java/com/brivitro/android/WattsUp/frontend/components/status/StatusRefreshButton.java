/*
 * Builds a refresh control from an inflated layout holding an icon, a progress bar and a
 * ChargerUnitsStatuses row, and keeps them in binding. setBusy swaps which of the icon and the
 * progress bar is shown, and when busy it marks every existing status view LOADING. setStatuses
 * hands the list to the status row, rebuilds or updates its views, then records it in statusList
 * for getStatuses.
 */
package com.brivitro.android.WattsUp.frontend.components.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.ViewFinder;

import app.format.ParsingFormatter;

import charger.model.ChargerStatus;

import com.brivitro.android.WattsUp.R;

import java.util.List;

import defaults.StatusListDefaults;

/**
 * Refresh button used for showing loading on charger status components.
 */
public final class StatusRefreshButton extends ConstraintLayout {
    public final ParsingFormatter binding;
    public List<? extends ChargerStatus> statusList = StatusListDefaults.EMPTY;

    public StatusRefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so the layout's own root comes back and is attached by
        // the next line.
        final View v = inflater.inflate(R.layout.button_status_refresh, this, false);
        addView(v);
        // missingId tracks the lookup in progress, so whichever one comes back null names the
        // exception; for example, a missing progress bar reports refreshButtonProgress.
        int missingId = R.id.refreshButtonIcon;
        final ImageView refreshButtonIcon = (ImageView) ViewFinder.findChildViewById(v, R.id.refreshButtonIcon);
        if (refreshButtonIcon != null) {
            missingId = R.id.refreshButtonProgress;
            final ProgressBar refreshButtonProgress = (ProgressBar) ViewFinder.findChildViewById(v, R.id.refreshButtonProgress);
            if (refreshButtonProgress != null) {
                missingId = R.id.refreshButtonStatuses;
                final ChargerUnitsStatuses refreshButtonStatuses = (ChargerUnitsStatuses) ViewFinder.findChildViewById(v, R.id.refreshButtonStatuses);
                if (refreshButtonStatuses != null) {
                    // The cast assumes the layout root is a ConstraintLayout; returning here skips
                    // the throw below.
                    this.binding = new ParsingFormatter((ConstraintLayout)v, refreshButtonIcon, refreshButtonProgress, refreshButtonStatuses);
                    return;
                }
            }
            String resourceName = v.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            String resourceName = v.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public final void setBusy(boolean value) {
        // Busy marks every existing status view LOADING without changing statusList. INVISIBLE
        // keeps the hidden view's space.
        if (value) {
            ((ChargerUnitsStatuses)this.binding.chronology).setAllStatuses(ChargerStatus.LOADING);
            ((ChargerUnitsStatuses)this.binding.chronology).refreshViews();
            // locale holds the progress bar and parser holds the icon.
            View progress = (ProgressBar)this.binding.locale;
            progress.setVisibility(View.VISIBLE);
            View icon = (ImageView)this.binding.parser;
            icon.setVisibility(View.INVISIBLE);
        } else {
            View progress = (ProgressBar)this.binding.locale;
            progress.setVisibility(View.INVISIBLE);
            View icon = (ImageView)this.binding.parser;
            icon.setVisibility(View.VISIBLE);
        }

    }

    public final List<ChargerStatus> getStatuses() {
        return (List)this.statusList;
    }

    /**
     * A non-empty list is kept by the row and sorted in place by refreshViews, so statusList ends
     * up in rank order. An empty list makes the row fill its existing views with UNKNOWN. A null
     * list leaves the row unchanged but still sets statusList to null.
     */
    public final void setStatuses(List<? extends ChargerStatus> value) {
        ((ChargerUnitsStatuses)this.binding.chronology).setStatuses((List) value);
        ((ChargerUnitsStatuses)this.binding.chronology).refreshViews();
        this.statusList = value;
    }
}

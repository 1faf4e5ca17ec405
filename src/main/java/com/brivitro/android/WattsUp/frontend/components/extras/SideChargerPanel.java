/*
 * Draws a vertical track of DistanceMarker views, one per charger, placing each marker by its
 * distance relative to the farthest charger. The constructor registers a global layout listener.
 * initialize rebuilds the children from chargerViews, sizing the background from panelWidth and
 * placing markers from panelHeight, so these fields and the marker list must be filled before it
 * runs. Status and distance updates find a marker by charger id. A single distance change places
 * every marker again, because the farthest distance may have changed.
 */
package com.brivitro.android.WattsUp.frontend.components.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.brivitro.android.WattsUp.R;

import charger.model.ChargerStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.Logger;

import ui.view.LinesView;
import ui.view.RoundedLeftView;

import app.frontend.util.FrontendUtils;

import app.braderex.DistanceMarker;
import app.braderex.SideChargerPanelLayoutListener;

public class SideChargerPanel extends FrameLayout
{
    public final float density = FrontendUtils.getDensity(this);
    public int panelWidth;
    public int panelHeight;
    /**
     * Height of one marker row, 20dp in pixels, for example 40 at density 2.
     */
    public final int chargerHeight = (int) (20 * density);
    public ArrayList<DistanceMarker> chargerViews = new ArrayList<>();

    public RoundedLeftView backgroundView;
    public LinesView lineView;


    public SideChargerPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.getViewTreeObserver().addOnGlobalLayoutListener(new SideChargerPanelLayoutListener(this));
    }

    public final void setChargerStatus(long chargerId, ChargerStatus status)
    {
        // Only the first marker with a matching id is updated, and an unknown id changes nothing.
        for (DistanceMarker distanceMarker : this.chargerViews)
        {
            if (chargerId == distanceMarker.getChargerId())
            {
                distanceMarker.setStatus(status);
                break;
            }
        }
    }

    public final void setChargerDistance(long chargerId, double distance)
    {
        Logger.debug("SideChargerPanel", "Setting distance: " + distance);
        for (DistanceMarker distanceMarker : this.chargerViews)
        {
            if (chargerId == distanceMarker.getChargerId())
            {
                distanceMarker.setDistance(distance);
                distanceMarker.updateText();
                this.positionChargers();
                break;
            }
        }
    }

    public final void positionChargers()
    {
        // Double.MIN_VALUE is the smallest positive double. If every distance is zero, the maximum
        // stays at it, every ratio is 0, and all markers go to the bottom.
        double maxDistance = Double.MIN_VALUE;

        for (DistanceMarker distanceMarker : this.chargerViews)
        {
            double distance = distanceMarker.getDistance();

            if (distance > maxDistance)
            {
                maxDistance = distance;
            }
        }

        for (DistanceMarker distanceMarker : this.chargerViews)
        {
            double distance = distanceMarker.getDistance();

            Logger.verbose("SideChargerPanel", "Positioning: " + distance);
            // Markers run from 0.75 of a row at the top for the farthest charger down to the
            // bottom for the nearest. For example, with chargerHeight 40 and panelHeight 500,
            // availableHeight is 400: the farthest marker sits at y 30, half that distance at 230,
            // and zero at 430.
            int availableHeight = (int) (panelHeight - 2.5 * chargerHeight);
            float targetY = (float) (chargerHeight * 0.75 + (availableHeight - distance / maxDistance * availableHeight));
            Logger.verbose("SideChargerPanel", "Target Y: " + targetY + ", height: " + availableHeight);
            distanceMarker.setY(targetY);
        }
    }

    public List<Long> getChargerIds()
    {
        List<Long> result = new ArrayList<>();
        for (DistanceMarker distanceMarker : this.chargerViews)
        {
            result.add(distanceMarker.getChargerId());
        }
        return result;
    }

    public void setDistances(Double ... distances)
    {
        this.setDistances(Arrays.asList(distances));
    }

    public void setDistances(List<Double> chargerDistances)
    {
        int count = chargerDistances.size();

        // Distances are paired with markers by position, so the counts must match.
        if(count != this.chargerViews.size())
        {
            throw new IllegalArgumentException("Count of distances must match count of chargerDistances!");
        }

        for(int i = 0; i < count; i++)
        {
            // Only text is updated here; markers keep their position until positionChargers runs.
            this.chargerViews.get(i).setDistance(chargerDistances.get(i));
            this.chargerViews.get(i).updateText();
        }
    }

    public final void initialize()
    {
        Logger.info("SideChargerPanel", "Initializing...");
        // All children are removed first, so calling this again rebuilds the panel instead of
        // adding a second copy.
        this.removeAllViews();
        this.backgroundView = new RoundedLeftView(getContext());

        this.lineView = new LinesView(getContext());
        // The background takes 80% of the panel width, aligned to the end. The line takes 30% of
        // the panel width, centred inside that container, with 5dp margins at the top and bottom.
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams((int) (this.panelWidth * 0.8), FrameLayout.LayoutParams.MATCH_PARENT);
        bgParams.gravity = Gravity.END;

        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams((int) (this.panelWidth * 0.3), FrameLayout.LayoutParams.MATCH_PARENT);
        lineParams.gravity = Gravity.CENTER_HORIZONTAL;
        lineParams.setMargins(0, (int) (5 * density), 0, (int) (5 * density));

        FrameLayout container = new FrameLayout(getContext());
        container.setLayoutParams(bgParams);
        container.addView(this.backgroundView);
        container.addView(this.lineView);
        this.lineView.setLayoutParams(lineParams);

        this.backgroundView.setColor(FrontendUtils.getColor(getContext(), R.color.sideChargerPanelBackground));
        this.lineView.setColor(FrontendUtils.getColor(getContext(), R.color.sideChargerPanelLine));

        this.addView(container);

        // One LayoutParams object is shared by every marker: full width, one row high, with a 2dp
        // margin on the right.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            chargerHeight
        );
        params.setMargins(0, 0, (int) (2 * density), 0);

        // Markers are added after the container, so they are drawn over the background and the
        // line.
        for(DistanceMarker distanceMarker : this.chargerViews)
        {
            Logger.debug("SideChargerPanel", "Initializing charger: " + distanceMarker.getChargerId());
            distanceMarker.setLayoutParams(params);
            this.addView(distanceMarker);
        }

        this.positionChargers();
        this.invalidate();
    }
}

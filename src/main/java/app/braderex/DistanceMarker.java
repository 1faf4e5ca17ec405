/*
 * Draws a round, status-colored shape built in code, with a centered distance label over it.
 * setStatus repaints the circle immediately. setDistance, setTextColor and setTextSize only store
 * their values; updateText applies them to the label.
 */
package app.braderex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

import charger.model.ChargerStatus;
import app.frontend.util.FrontendUtils;
import ui.view.BorderedRectView;

public final class DistanceMarker extends FrameLayout {

    public double distance = -1;

    public ChargerStatus status = ChargerStatus.UNKNOWN;

    public int textSize = 10;

    public int textColor = Color.WHITE;

    public BorderedRectView circle;

    public TextView label;

    public long chargerId;

    public DistanceMarker(@NonNull Context context) {
        super(context);

        this.label = new TextView(getContext());
        this.label.setGravity(Gravity.CENTER);
        // TextView.setTextSize with a plain number uses scaled pixels, so the default size is
        // 10sp.
        this.label.setTextSize(this.textSize);

        this.circle = new BorderedRectView(getContext());
        this.circle.setRound(true);

        this.circle.setColor(FrontendUtils.getStatusColor(getContext(), this.status));

        // The circle is added first so that the label is drawn on top of it.
        this.addView(this.circle);
        this.addView(this.label);
    }

    public long getChargerId() {
        return chargerId;
    }

    public double getDistance() {
        return distance;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setChargerId(long chargerId) {
        this.chargerId = chargerId;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setStatus(ChargerStatus status) {
        this.status = status;
        this.circle.setColor(FrontendUtils.getStatusColor(getContext(), status));
        this.circle.invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public final void updateText() {

        String text = "";

        // A negative distance, including the initial -1, leaves the label empty. Values below 10
        // show one decimal and values from 10 up show none, with Locale.UK giving a dot separator.
        // Because 9.96 is below 10 it prints "10.0", while 10.4 prints "10".
        if(this.distance >= 0) {
            if(this.distance >= 10) {
                text = String.format(Locale.UK, "%.0f", this.distance);
            }
            else {
                text = String.format(Locale.UK, "%.1f", this.distance);
            }
        }

        this.label.setText(text);
        this.label.setTextSize(getTextSize());
        this.label.setTextColor(getTextColor());
        this.invalidate();

    }

}

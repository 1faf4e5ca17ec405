/*
 * A small frame, inflated from a layout, that shows one charger as an operator logo, a status ring
 * and an arrow pointing toward it. The arrow drawable is chosen once, at construction, from dark
 * mode, and is not switched afterwards. setAngle stores the angle and rotates the arrow.
 * setChargerStatus recolors the ring, which starts in the UNKNOWN bright color with a black
 * border.
 */
package app.braderex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.components.shapes.Circle;

import charger.model.ChargerStatus;
import app.frontend.util.FrontendUtils;
import logging.Logger;

public final class ChargerDirectionView extends FrameLayout {

    public long chargerId;

    public double angle;

    public Circle statusRing;

    public ImageView operatorLogo;

    public ImageView arrow;

    public ChargerDirectionView(@NonNull Context context) {
        super(context);
        inflate(getContext(), R.layout.charger_direction, this);
        this.operatorLogo = this.findViewById(R.id.operatorLogo);
        this.arrow = this.findViewById(R.id.arrow);
        this.statusRing = this.findViewById(R.id.statusRing);

        if(FrontendUtils.isDarkMode(getContext())) {
            this.arrow.setImageResource(R.drawable.charger_direction_night);
        }
        else {
            this.arrow.setImageResource(R.drawable.charger_direction_day);
        }

        this.statusRing.setBorderEnabled(true);
        this.statusRing.setBorderColor(Color.BLACK);
        this.statusRing.setColor(FrontendUtils.getStatusBrightColor(getContext(), ChargerStatus.UNKNOWN));
    }

    public double getAngle() {
        return angle;
    }

    public long getChargerId() {
        return chargerId;
    }

    public ImageView getOperatorLogo() {
        return operatorLogo;
    }

    public void setAngle(double angle) {
        this.angle = angle;
        if(this.arrow != null) {
            // View rotation is in degrees, clockwise, so an angle of 90 turns the arrow a quarter
            // turn right. The angle is stored even when the arrow view is absent.
            this.arrow.setRotation((float) this.angle);
        }
    }

    public void setChargerId(long chargerId) {
        this.chargerId = chargerId;
    }

    public void setChargerStatus(ChargerStatus status) {
        // The ring is invalidated so the new color is drawn on the next frame and not only after
        // some other redraw.
        this.statusRing.setColor(FrontendUtils.getStatusBrightColor(getContext(), status));
        this.statusRing.invalidate();

        Logger.verbose("ChargerDirection", "+ Set status to: " + status);
    }


    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Listeners are attached to the status ring, not to this frame, so only taps that land on
        // the ring reach them.
        this.statusRing.setOnClickListener(l);
    }

    public void setOperatorLogoBitmap(Bitmap operatorLogo) {
        // A null bitmap is ignored, which leaves the previously shown logo in place.
        if(operatorLogo != null) {
            this.operatorLogo.setImageBitmap(operatorLogo);
        }
    }

}

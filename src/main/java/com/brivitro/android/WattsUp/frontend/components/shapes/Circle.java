package com.brivitro.android.WattsUp.frontend.components.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import ui.view.ColorView;

public class Circle extends ColorView {

    /** Fill colour of this circle */
    public int colour = Color.WHITE;

    /** Colour of this circle's border */
    public int borderColor = Color.rgb(132, 132, 132);

    /** Width of this circle's border */
    public int borderWidth = 1;

    /** Whether a border should be drawn */
    public boolean borderEnabled = false;

    public Paint paint = new Paint();
    public Canvas canvas = null;


    public Circle(Context context) {
        super(context);
    }

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Getter for border color */
    public int getBorderColor() {
        return borderColor;
    }

    /** Getter for border width */
    public int getBorderWidth() {
        return borderWidth;
    }

    /** Getter for circle colour */
    @Override
    public int getColor() {
        return colour;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        // Style and colour are set again on every draw because the border pass leaves the shared
        // paint in stroke mode.
        paint.setAntiAlias(true);

        // Fill
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colour);

        // The circle fits the smaller side. E.g. 100x80 with borderWidth 1 gives w 99, h 79 and
        // radius 39.5, or 38.5 with the border on.
        int w = getWidth() - borderWidth;
        int h = getHeight() - borderWidth;
        float minSize = w < h ? w : h;
        float radius = minSize / 2;

        if (borderEnabled)
            --radius; // Border

        // Fill and border share one centre, the view's, and one radius, so the stroke straddles
        // the edge of the fill.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);

        if (borderEnabled) {
            // Border
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);

            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }

    /** Setter for border colour */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /** Enables a border to be drawn around this circle */
    public void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
    }

    /** Setter for border width */
    public void setBorderWidth(int w) {
        borderWidth = w;
    }

    /** Setter for circle colour */
    @Override
    public void setColor(int c) {
        colour = c;
    }
}

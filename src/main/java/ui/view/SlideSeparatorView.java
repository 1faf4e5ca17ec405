/*
 * Draws a slide background in the view's color whose right edge ends in an arrow point, topped by
 * either a separator line along that edge or a full outline. When the separator is disabled, it
 * draws a plain rectangle with an optional outline instead. The stroke width and slant are fixed
 * at construction from the screen density, and onDraw rebuilds the paths from the current size on
 * each call.
 */
package ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.brivitro.android.WattsUp.R;

import app.frontend.util.FrontendUtils;

public final class SlideSeparatorView extends ColorView {
    public Paint paint;
    public Canvas canvas;
    public final float strokeWidth;
    public final float slant;
    public boolean separatorEnabled;
    public boolean borderEnabled;
    public int separatorColor;
    public int borderColor;
    public final int defaultSeparatorColor;

    public SlideSeparatorView(Context context) {
        super(context);
        float density = FrontendUtils.getDensity(this);
        // With density 2, the stroke is 4 pixels and the slant 14.
        this.strokeWidth = 2f * density;
        this.slant = 7f * density;
        // The resource color is read once; separatorColor starts from it, and setSeparatorColor
        // replaces only separatorColor.
        this.defaultSeparatorColor = FrontendUtils.getColor(getContext(), R.color.slideShapeSeparator);
        this.separatorColor = this.defaultSeparatorColor;
        this.borderColor = 0xFFFFFFFF;
        this.separatorEnabled = true;
        this.borderEnabled = false;
        this.paint = new Paint();
        this.canvas = null;
    }

    public int getSeparatorColor() {
        return separatorColor;
    }

    public void setSeparatorColor(int color) {
        this.separatorColor = color;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setSeparatorEnabled(boolean separatorEnabled) {
        this.separatorEnabled = separatorEnabled;
    }

    public void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        int width = getWidth();
        int height = getHeight();
        Path path;

        if (separatorEnabled) {
            // Body with an arrow-shaped right edge
            path = new Path();
            path.moveTo(0, 0); // top-left
            // The straight part of the right edge sits slant plus strokeWidth in from the right,
            // and the tip sits at width minus strokeWidth on the vertical center; for example,
            // width 200, height 60 and density 2 give the edge at x=182, a notch from y=16 to y=44
            // and the tip at (196,30).
            path.lineTo(width - slant - strokeWidth, 0);
            path.lineTo(width - slant - strokeWidth, height / 2f - slant);
            path.lineTo(width - strokeWidth, height / 2f);
            path.lineTo(width - slant - strokeWidth, height / 2f + slant);
            path.lineTo(width - slant - strokeWidth, height);
            // The path is left open; the fill closes it back to the top-left corner.
            path.lineTo(0, height);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getColor());
            this.canvas.drawPath(path, paint);

            if (borderEnabled) {
                path = new Path();
                // The outline is inset by half the stroke on the left, top and bottom so the
                // stroke stays inside the view, while the arrow part follows the filled edge
                // exactly.
                float HALF_WIDTH = strokeWidth / 2f;
                path.moveTo(HALF_WIDTH, HALF_WIDTH); // top-left
                path.lineTo(width - slant - strokeWidth, strokeWidth / 2f);
                path.lineTo(width - slant - strokeWidth, height / 2f - slant);
                path.lineTo(width - strokeWidth, height / 2f);
                path.lineTo(width - slant - strokeWidth, height / 2f + slant);
                path.lineTo(width - slant - strokeWidth, height - strokeWidth / 2f);
                path.lineTo(strokeWidth / 2f, height - strokeWidth / 2f);
                path.lineTo(strokeWidth / 2f, strokeWidth / 2f);
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(borderColor);
                this.canvas.drawPath(path, paint);
            } else {
                // Without a border, only the arrow-shaped right edge is stroked, in
                // separatorColor, as a divider line.
                path = new Path();
                path.moveTo(width - slant - strokeWidth, 0);
                path.lineTo(width - slant - strokeWidth, height / 2f - slant);
                path.lineTo(width - strokeWidth, height / 2f);
                path.lineTo(width - slant - strokeWidth, height / 2f + slant);
                path.lineTo(width - slant - strokeWidth, height);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(separatorColor);
                this.canvas.drawPath(path, paint);
            }
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getColor());
            this.canvas.drawRect(0, 0, width, height, paint);

            if (borderEnabled) {
                // The outline is inset by half the stroke so the whole line falls within the view
                // bounds.
                float HALF_WIDTH = strokeWidth / 2f;
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(borderColor);
                this.canvas.drawRect(HALF_WIDTH, HALF_WIDTH, width - HALF_WIDTH, height - HALF_WIDTH, paint);
            }
        }
    }
}

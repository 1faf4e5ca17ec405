/*
 * Draws a rectangle filled with the inherited color, optionally with rounded corners and
 * optionally outlined. onDraw fills the shape first and then strokes the border over it with the
 * same reused Paint, so the style and color are set again on each pass. Setters only store values,
 * which take effect on the next onDraw.
 */
package ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.frontend.util.FrontendUtils;

public final class BorderedRectView extends ColorView {
    public Paint paint;
    public Canvas canvas;
    public RectF bounds;
    public boolean borderEnabled;
    public int borderColor;
    public float borderWidth;
    public boolean round;
    public float roundness;
    /**
     * Screen density is read once at construction; only the corner radius is scaled by it, while
     * the border width is used as raw pixels.
     */
    public final float density;

    public BorderedRectView(Context context) {
        super(context);
        density = FrontendUtils.getDensity(this);
        this.paint = new Paint();
        this.canvas = null;
        this.bounds = new RectF();
        this.borderColor = 0xFF848484;
        this.borderWidth = 1f;
        this.borderEnabled = false;
        round = false;
        // Corner radius in density-independent units; with density 2 the default 8 is drawn as 16
        // pixels.
        roundness = 8f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.canvas = canvas;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(getColor());

        // With a border, the shape is inset by borderWidth on every side; for example, a 100x50
        // view with width 1 gives bounds (1,1)-(99,49), and the stroke is then centered on that
        // edge.
        if (borderEnabled) {
            bounds.set(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
        } else {
            bounds.set(0, 0, getWidth(), getHeight());
        }

        if (round) {
            this.canvas.drawRoundRect(bounds, roundness * density, roundness * density, paint);
        } else {
            this.canvas.drawRect(bounds, paint);
        }

        // The border pass reuses the same bounds and corner radius, so the outline traces exactly
        // the filled shape.
        if (borderEnabled) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);

            if (round) {
                this.canvas.drawRoundRect(bounds, roundness * density, roundness * density, paint);
            } else {
                this.canvas.drawRect(bounds, paint);
            }
        }
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    public float getRoundness() {
        return roundness;
    }

    public void setRoundness(float roundness) {
        this.roundness = roundness;
    }
}

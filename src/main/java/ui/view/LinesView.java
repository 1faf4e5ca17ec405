/*
 * Draws three strokes in the view's color: a line across the top, a line across the bottom and a
 * vertical line down the middle joining them.
 */
package ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class LinesView extends ColorView {
    public Paint paint;
    public Canvas canvas;
    public float strokeWidth;

    public LinesView(Context context) {
        super(context);
        this.paint = new Paint();
        this.canvas = null;
        this.strokeWidth = 4f;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        if (this.canvas != null) {
            int height = getHeight();
            int width = getWidth();
            float centerLine = width / 2f;

            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getColor());
            paint.setStrokeWidth(strokeWidth);

            // Each line sits strokeWidth in from its edge; with height 100 and the default width
            // of 4, the horizontals fall at y=4 and y=96, and the vertical runs between them at
            // width/2.
            this.canvas.drawLine(0, strokeWidth, width, strokeWidth, paint);
            this.canvas.drawLine(centerLine, strokeWidth, centerLine, height - strokeWidth, paint);
            this.canvas.drawLine(0, height - strokeWidth, width, height - strokeWidth, paint);
        }
    }
}

/*
 * Fills the view with its color as a shape whose right corners are square and whose left corners
 * are rounded. The path starts at the top-right, runs down the right edge and along the bottom,
 * then curves around each left corner with a quadratic curve whose control point is the corner
 * itself.
 */
package ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class RoundedLeftView extends ColorView {
    public Paint paint;
    public Canvas canvas;
    public float cornerRadius;

    public RoundedLeftView(Context context) {
        super(context);
        this.paint = new Paint();
        this.canvas = null;
        // The radius is in raw pixels and is not scaled by density.
        this.cornerRadius = 10f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        if (this.canvas != null) {
            int height = getHeight();
            int width = getWidth();

            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getColor());

            Path path = new Path();
            path.moveTo(width, 0);
            path.lineTo(width, height);
            path.lineTo(cornerRadius, height);
            path.quadTo(0, height, 0, height - cornerRadius);
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            path.close();

            this.canvas.drawPath(path, paint);
        }
    }
}

/*
 * Static helpers that draw a marker bitmap onto a canvas 20% larger and add a badge: a taxi image
 * at the lower left, or a charger status circle at the upper right of the original.
 */
package app.mapview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.brivitro.android.WattsUp.R;

import app.frontend.util.FrontendUtils;
import charger.model.ChargerStatus;

/**
 * Helpers that build the bitmaps used for markers on the map.
 */
public final class MarkerBitmaps {
    public static Bitmap addTaxiBadge(Context context, Bitmap original) {
        // A 100x80 original gives a 120x96 canvas; the original is drawn at the top left, leaving
        // a transparent margin at the right and bottom.
        double baseMultipier = 1.2;
        int width = (int) (original.getWidth() * baseMultipier);
        int height = (int) (original.getHeight() * baseMultipier);
        // The badge is decoded from resources on each call.
        Bitmap badge = BitmapFactory.decodeResource(context.getResources(), R.drawable.taxi_icon);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(original, 0, 0, paint);
        // The badge's top left sits at half the new height (48 for a 96-pixel canvas) and keeps
        // its decoded size, so anything past the canvas edge is clipped.
        canvas.drawBitmap(badge, 0, height/2.0f, paint);
        return result;
    }

    public static Bitmap addColoredBadge(Context context, Bitmap original, ChargerStatus status) {
        int color = FrontendUtils.getStatusColor(context, status);
        // create bitmap with 20% more width and height than original bitmap
        double baseMultipier = 1.2;
        int width = (int) (original.getWidth()*baseMultipier);
        int height = (int) (original.getHeight()*baseMultipier);
        // The mean of width and height; for 100x80 it is 90, giving a circle radius of 18.
        int radius = (original.getWidth()+original.getHeight())/2;
        float radiusFactor = 0.2f;
        float circleRadius = radius*radiusFactor;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // draw black circle border and icon color circle in the upper right corner of bitmap
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawBitmap(original, 0, 0, paint);
        paint.setColor(Color.BLACK); // black border
        // For 100x80 the centre is (82, 19); the black circle of radius 19 is then covered by a
        // colored circle of radius 18, leaving a 1-pixel black ring.
        canvas.drawCircle(original.getWidth()-circleRadius, 1+circleRadius, 1+circleRadius, paint);
        paint.setColor(color); // color circle
        canvas.drawCircle(original.getWidth()-circleRadius, 1+circleRadius, circleRadius, paint);
        return result;
    }
}

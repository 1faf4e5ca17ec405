// Stands in for com.mapbox.mapboxsdk.utils.ColorUtils (Maps SDK).
package com.mapbox.mapboxsdk.utils;

import android.graphics.Color;

import java.util.Locale;

/**
 * Opaque red gives rgba(255, 0, 0, 1.000).
 */
public final class ColorUtils {
    public static String colorToRgbaString(int color) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %.3f)", Color.red(color), Color.green(color),
                Color.blue(color), Color.alpha(color) / 255f);
    }
}

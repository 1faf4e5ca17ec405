// Stands in for com.mapbox.mapboxsdk.utils.ColorUtils (Maps SDK, obfuscated b_2): colorToRgbaString.
package com.mapbox.mapboxsdk.utils;

import android.graphics.Color;

import java.util.Locale;

public final class b_2 {
    public static String a(int color) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %.3f)", Color.red(color), Color.green(color),
                Color.blue(color), Color.alpha(color) / 255f);
    }
}

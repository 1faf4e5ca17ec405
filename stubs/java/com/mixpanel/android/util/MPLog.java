// Stands in for the Mixpanel Android SDK's MPLog: writes to android.util.Log from the lowest level
// the library logs at.
package com.mixpanel.android.util;

import android.util.Log;

public class MPLog {
    /** Lowest Log level the analytics library writes. */
    public static int sMinLevel = Log.WARN;

    public static void w(String tag, String message) {
        if (shouldLog(Log.WARN)) {
            Log.w(tag, message);
        }
    }

    public static boolean shouldLog(int level) {
        return sMinLevel <= level;
    }
}

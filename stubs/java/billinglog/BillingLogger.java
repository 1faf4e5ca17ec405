// Stands in for Play Billing's internal logger (BillingHelper): writes to the Android log.
package billinglog;

import android.util.Log;

public class BillingLogger {
    public static void logVerbose(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        logWarn(tag, message);
    }
}

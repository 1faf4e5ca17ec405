/*
 * Static logging entry point. Every method, whatever its name, funnels into print with an
 * android.util.Log priority, and print writes to the system log and hands the same line to
 * FileLogger. The aliases differ only in their level and in whether they pass a throwable.
 */
package logging;

import android.util.Log;

import logfile.FileLogger;

/**
 * Static log facade of the app, tagged with the calling class.
 */
public final class Logger {
    /**
     * Used only by logFormat, and only when its caller passes a null tag.
     */
    private static final String DEFAULT_TAG = "WattsUp";

    private Logger() {
    }

    public static boolean isLoggable(String tag) {
        // Checks the tag at DEBUG level. print never consults this check, so lines are written
        // either way.
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void notice(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void warning(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void logFormat(int priority, String tag, String format, Object... args) {
        // Formatting is skipped when no arguments are given, so a literal % passes through
        // unchanged. For example, logFormat(Log.INFO, null, "%d kW", 22) logs "22 kW" under the
        // default tag.
        print(priority, tag == null ? DEFAULT_TAG : tag, args.length == 0 ? format : String.format(format, args), null);
    }

    // Every line goes to the system log, and into the log file while logging is on.
    private static void print(int priority, String tag, String msg, Throwable tr) {
        // The system log gets the message with the stack trace appended; the file gets message and
        // throwable separately and prints the trace itself.
        Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
        FileLogger.write(priority, tag, msg, tr);
    }

    /** Caps a value at the given maximum. */
    public static double limit(double value, double max) {
        // Applies no lower bound: limit(12.5, 10) gives 10, and limit(-3, 10) gives -3.
        return Math.min(value, max);
    }
}

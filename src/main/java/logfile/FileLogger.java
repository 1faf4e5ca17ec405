package logfile;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;

import logging.Logger;

/**
 * Copies the app's log to a file on the shared storage while logging is on in the settings.
 */
public final class FileLogger {

    public static Process logcat;

    /**
     * Called once the storage permission is granted after the logging switch was tapped: starts
     * copying while the switch is on, and stops when it is off.
     */
    public static synchronized void startLogging() {
        if (!isSwitchedOn()) {
            if (logcat != null) {
                logcat.destroy();
                logcat = null;
                Logger.info("FileLogger", "Logging stopped");
            }
            return;
        }
        if (logcat != null) {
            return;
        }
        File directory = new File(Environment.getExternalStorageDirectory(), "ev-charging-logs");
        File file = new File(directory, "log-" + System.currentTimeMillis() + ".txt");
        try {
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create " + directory);
            }
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", file.getPath()});
            Logger.info("FileLogger", "Logging to " + file);
        } catch (IOException e) {
            Logger.error("FileLogger", "Cannot log to " + file, e);
        }
    }

    private static boolean isSwitchedOn() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("p_logging", false);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}

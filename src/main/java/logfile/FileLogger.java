package logfile;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import logging.Logger;

/**
 * Copies the app's log to a file on the shared storage while logging is on in the settings.
 */
public final class FileLogger {

    public static Process logcat;

    public static synchronized void startLogging() {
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
}

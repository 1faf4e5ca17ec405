/*
 * Copies the app's log lines into a timestamped text file on shared storage. startLogging reads
 * the logging preference and opens or closes the single shared writer to match it. write, which
 * Logger calls for every line, appends only while that writer exists. Both methods lock the class,
 * so a line is never written while the writer is being closed or replaced.
 */
package logfile;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger;

/**
 * Writes each line the app logs through logging.Logger to a file on the shared storage while
 * logging is on in the settings.
 */
public final class FileLogger {

    /**
     * Null while logging is off. Auto-flush is on, so each println reaches the file at once.
     */
    public static PrintWriter writer;

    // Used only under the class lock, in write.
    private static final SimpleDateFormat TIME = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * Called once the storage permission is granted after the logging switch was tapped: starts
     * writing while the switch is on, and stops when it is off.
     */
    public static synchronized void startLogging() {
        // The stop message is logged after writer is set to null, so it goes to the system log but
        // not into the closed file.
        if (!isSwitchedOn()) {
            if (writer != null) {
                writer.close();
                writer = null;
                Logger.info("FileLogger", "Logging stopped");
            }
            return;
        }
        if (writer != null) {
            return;
        }
        File directory = new File(Environment.getExternalStorageDirectory(), "ev-charging-logs");
        // Each start opens a new file named by the current time in milliseconds rather than
        // appending to an older one.
        File file = new File(directory, "log-" + System.currentTimeMillis() + ".txt");
        try {
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create " + directory);
            }
            // If this fails, writer stays null and logging stays off until the next call.
            writer = new PrintWriter(new FileWriter(file), true);
            Logger.info("FileLogger", "Logging to " + file);
        } catch (IOException e) {
            Logger.error("FileLogger", "Cannot log to " + file, e);
        }
    }

    /** One logged line (time, level, tag, message), then the trace where one is given; nothing while logging is off. */
    public static synchronized void write(int priority, String tag, String msg, Throwable tr) {
        if (writer == null) {
            return;
        }
        // The level letter is picked by priority minus 2, so Log.VERBOSE (2) gives V and Log.ERROR
        // (6) gives E. A priority outside 2 to 7 throws StringIndexOutOfBoundsException.
        writer.println(TIME.format(new Date()) + " " + "VDIWEA".charAt(priority - 2) + "/" + tag + ": " + msg);
        if (tr != null) {
            tr.printStackTrace(writer);
        }
    }

    private static boolean isSwitchedOn() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            // Both a missing preference and a reflective failure count as switched off.
            return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("p_logging", false);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}

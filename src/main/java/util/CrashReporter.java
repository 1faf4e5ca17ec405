/*
 * On a crash, restarts the activity's class in a fresh task with the stack trace attached, then
 * passes the exception to the default handler that was installed before. Constructing a
 * CrashReporter does not install it; the constructor only records that earlier handler.
 */
package util;

import android.app.Activity;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

import logging.Logger;

/**
 * On an uncaught exception, reopens the activity with the stack trace in its "error" extra, then
 * hands the exception on to the handler that was there before.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final Activity activity;
    public final Thread.UncaughtExceptionHandler next;

    public CrashReporter(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // If a CrashReporter is already the default handler, its own next handler is taken
        // instead, so installing a new one never chains reporter to reporter and restarts twice.
        this.next = current instanceof CrashReporter ? ((CrashReporter) current).next : current;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        Logger.error("CrashReporter", "Uncaught exception in thread " + thread.getName(), error);
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra("error", trace.toString());
        // CLEAR_TASK together with NEW_TASK drops the crashed task's activities, so only the
        // restarted one remains.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        if (next != null) {
            next.uncaughtException(thread, error);
        }
    }
}

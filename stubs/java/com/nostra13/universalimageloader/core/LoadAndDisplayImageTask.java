// Stands in for Universal-Image-Loader's LoadAndDisplayImageTask: the state an image copy checks to
// know whether to go on, and where it reports its progress. ProgressRunnable is the task's progress
// callback runnable.
package com.nostra13.universalimageloader.core;

import android.os.Handler;

import app.imageio.StreamUtils;

public class LoadAndDisplayImageTask implements StreamUtils.Cancelable {

    /** Synchronous load: never stopped part-way. */
    public boolean syncLoading;
    /** Progress listener, or null. */
    public ProgressListener progressListener;
    /** Handler that runs progress callbacks, or null to run them in place. */
    public Handler handler;
    public Object engine;
    public volatile boolean interrupted;
    public volatile boolean outdated;

    public interface ProgressListener {
        void onProgressUpdate(int current, int total);
    }

    /** Whether the view this task loads for now wants another image. */
    public boolean isTaskNotActual() {
        return outdated;
    }

    /** Whether the task was interrupted. */
    public boolean isTaskInterrupted() {
        // The library calls Thread.interrupted(), clearing the flag; this leaves it set.
        return interrupted || Thread.currentThread().isInterrupted();
    }

    /** Runs r now when sync or without a handler, else posts it to the handler. */
    public static void runTask(Runnable r, boolean sync, Handler handler, Object engine) {
        // With no handler the library fires r through the engine; here it runs in place, engine
        // unused.
        if (sync || handler == null) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    public static final class ProgressRunnable implements Runnable {

        private final LoadAndDisplayImageTask task;
        private final int current;
        private final int total;

        public ProgressRunnable(LoadAndDisplayImageTask task, int current, int total) {
            this.task = task;
            this.current = current;
            this.total = total;
        }

        @Override
        public void run() {
            if (task.progressListener != null) {
                task.progressListener.onProgressUpdate(current, total);
            }
        }
    }
}

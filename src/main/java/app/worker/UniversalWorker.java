/*
 * Holds the activity and runs the general background task on the activity's universal executor. A
 * running flag and a map of pending tasks are held here for the task to use. DelayedTask wraps a
 * runnable with a deadline 5 seconds after it is created.
 */
package app.worker;

import com.brivitro.android.WattsUp.frontend.Main;

import app.background.WorkRunnable;

import logging.Logger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UniversalWorker {
    public Main activity;
    public AtomicBoolean running = new AtomicBoolean(false);
    public static UniversalWorker instance;
    public HashMap pendingTasks = new HashMap<>();
    public UniversalWorker(Main activity) {
        this.activity = activity;
    }

    public final class DelayedTask {
        public final int delaySeconds;
        public long deadline;
        public Runnable task;

        public DelayedTask(Runnable runnable) {
            this.delaySeconds = 5;
            this.task = runnable;
            // The deadline is in whole epoch seconds: created at 1000.7 seconds, it is due at
            // 1005.
            this.deadline = (System.currentTimeMillis() / 1000) + 5;
        }
    }
    public final void startUpdates() {
        Logger.info("UniversalWorker", "Starting updates");
        activity.executors.universalExecutor.execute(new WorkRunnable(this, 5));
    }
}

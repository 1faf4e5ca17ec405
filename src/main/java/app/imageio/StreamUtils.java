/*
 * Copies one stream into another in fixed-size chunks. After each chunk it polls an image-loading
 * task, which both reports progress and can stop the copy. It also closes resources while
 * discarding any error.
 */
package app.imageio;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

public final class StreamUtils {

    // Context for operation cancellation
    public interface Cancelable {
    }

    public static boolean copyStream(InputStream ins, OutputStream outs, Cancelable context, int bufferSize)
            throws IOException {
        // available() is only an estimate, and the size is used only for progress percentages,
        // never to limit reading; when the estimate is 0 or negative, 500 KiB is assumed instead.
        int size = ins.available();
        // Some streams can't report their size; assume a default.
        if (size <= 0) {
            size = DEFAULT_WINDOW;
        }
        byte[] buffer = new byte[bufferSize];
        // The check runs before the first read, so a task that is already stopped ends the copy
        // with nothing written, since 0 of any size is 0%, below 75.
        if (shouldStopLoading(context, 0, size)) {
            return false;
        }
        int count, current = 0;
        while ((count = ins.read(buffer, 0, bufferSize)) != -1) {
            outs.write(buffer, 0, count);
            current += count;
            if (shouldStopLoading(context, current, size)) {
                return false;
            }
        }
        outs.flush();
        return true;
    }

    private static final int DEFAULT_WINDOW = 500 * 1024;

    /**
     * Any non-null Cancelable is cast to LoadAndDisplayImageTask, so other implementations fail
     * with ClassCastException. A synchronous task always keeps loading.
     */
    public static boolean shouldStopLoading(Cancelable cancelable, int current, int totalSize) {
        if (cancelable != null) {
            LoadAndDisplayImageTask task = (LoadAndDisplayImageTask) cancelable;
            boolean keepLoading;
            if (task.syncLoading) {
                keepLoading = true;
            } else if (!task.isTaskNotActual() && !task.isTaskInterrupted()) {
                // Notify the task's listener, if any
                if (task.progressListener != null) {
                    LoadAndDisplayImageTask.runTask(new LoadAndDisplayImageTask.ProgressRunnable(task, current, totalSize), false, task.handler, task.engine);
                }
                keepLoading = true;
            } else {
                keepLoading = false;
            }
            // A stopped task only aborts the copy while less than 75% is done
            if (!keepLoading && current * 100 / totalSize < 75) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for null and discards any Exception thrown by close.
     */
    public static void closeQuietly(Closeable ins) {
        if (ins != null) {
            try {
                ins.close();
            } catch (Exception ignored) {
            }
        }
    }
}

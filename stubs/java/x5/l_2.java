// Stand-in for the image loader library's load task (not served): the state an image copy checks
// to know whether to go on, and where it reports its progress.
package x5;

import android.os.Handler;

import app.imageio.StreamUtils;

public class l_2 implements StreamUtils.Cancelable {

    /** Synchronous load: never stopped part-way. */
    public boolean w;
    /** Progress listener, or null. */
    public ProgressListener v;
    /** Handler that runs progress callbacks, or null to run them in place. */
    public Handler j;
    public Object h;
    public volatile boolean interrupted;
    public volatile boolean outdated;

    public interface ProgressListener {
        void onProgressUpdate(int current, int total);
    }

    /** Whether the view this task loads for now wants another image. */
    public boolean f() {
        return outdated;
    }

    /** Whether the task was interrupted. */
    public boolean g() {
        return interrupted || Thread.currentThread().isInterrupted();
    }

    /** Runs r now when sync or without a handler, else posts it to the handler. */
    public static void i(Runnable r, boolean sync, Handler handler, Object engine) {
        if (sync || handler == null) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}

// Stand-in for the image loader library's progress callback runnable (not served).
package x5;

public final class i_2 implements Runnable {

    private final l_2 task;
    private final int current;
    private final int total;

    public i_2(l_2 task, int current, int total) {
        this.task = task;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        if (task.v != null) {
            task.v.onProgressUpdate(current, total);
        }
    }
}

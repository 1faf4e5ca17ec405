package app.frontend.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors shared by the app.
 */
public final class ThreadPools {

    /**
     * Each single-thread executor runs its tasks one at a time in submission order. The fixed
     * pools run at most 4 and 3 tasks concurrently.
     */
    public final ExecutorService mainSerialExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService poolExecutor = Executors.newFixedThreadPool(4);

    public final ExecutorService ioExecutor = Executors.newFixedThreadPool(3);

    public final ExecutorService auxSerialExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService otherSerialExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService lastSerialExecutor = Executors.newSingleThreadExecutor();

    // Each worker's update loop runs on its own thread, so it holds up no other work.
    public final ExecutorService distancesExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService statusesExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService universalExecutor = Executors.newSingleThreadExecutor();

}

/*
 * A Room invalidation observer that passes each change notification to a HistoryLiveData so the
 * list is computed again. The live data's invalidation runnable always runs on the main thread:
 * directly when the call already arrives there, and posted otherwise.
 */
package app.searchhistory;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.InvalidationTracker;

import java.util.Set;

public final class HistoryInvalidationObserver extends InvalidationTracker.Observer {

    public final HistoryLiveData liveData;

    public HistoryInvalidationObserver(HistoryLiveData historyLiveData, String... tables) {
        // Extra table names are optional; HistoryLiveData passes none, so only the searchhistory
        // table triggers this observer.
        super("searchhistory", tables);
        liveData = historyLiveData;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        // Run the live data's invalidation on the main thread
        ArchTaskExecutor executor = ArchTaskExecutor.getInstance();
        Runnable invalidation = liveData.invalidationRunnable;
        if (executor.isMainThread()) {
            invalidation.run();
        } else {
            executor.postToMainThread(invalidation);
        }
    }
}

// Stands in for androidx.room.InvalidationTracker (room-runtime 2.6.1) under its obfuscated name, with its Observer (c_3) and WeakObserver (e_2); hands on to the real tracker.
package androidx.room;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Set;

public final class c_2 {

    public final InvalidationTracker tracker;

    public c_2(InvalidationTracker tracker) {
        this.tracker = tracker;
    }

    /** addObserver */
    public final void a(InvalidationTracker.Observer observer) {
        tracker.addObserver(observer);
    }

    /** InvalidationTracker.Observer: a(tables) is onInvalidated. */
    public abstract static class c_3 extends InvalidationTracker.Observer {
        public final String[] tables;

        public c_3(String firstTable, String[] rest) {
            super(firstTable, rest);
            tables = Arrays.copyOf(rest, rest.length + 1);
            tables[rest.length] = firstTable;
        }

        public abstract void a(Set<String> tables);

        @Override
        public final void onInvalidated(Set<String> tables) {
            a(tables);
        }
    }

    /** InvalidationTracker.WeakObserver: drops itself once its delegate is collected. */
    public static final class e_2 extends InvalidationTracker.Observer {
        public final c_2 tracker;
        public final WeakReference<c_3> delegate;

        public e_2(c_2 tracker, c_3 delegate) {
            super(delegate.tables);
            this.tracker = tracker;
            this.delegate = new WeakReference<>(delegate);
        }

        @Override
        public final void onInvalidated(Set<String> tables) {
            c_3 observer = delegate.get();
            if (observer == null) {
                tracker.tracker.removeObserver(this);
            } else {
                observer.onInvalidated(tables);
            }
        }
    }
}

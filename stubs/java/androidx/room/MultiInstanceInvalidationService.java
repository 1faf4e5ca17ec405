// Stands in for androidx.room.MultiInstanceInvalidationService (room-runtime 2.6.1) only as the holder of its binder type b, which the first commit's IMultiInstanceInvalidationService stub casts itself to; the app never enables multi-instance invalidation.
package androidx.room;

public final class MultiInstanceInvalidationService {

    private MultiInstanceInvalidationService() {
    }

    /** The service binder: o = registerCallback, v = unregisterCallback, f = broadcastInvalidation. */
    public abstract static class b extends IMultiInstanceInvalidationService.a_2 {
        public abstract int o(IMultiInstanceInvalidationCallback callback, String name);

        public abstract void f(int id, String[] tables);
    }
}

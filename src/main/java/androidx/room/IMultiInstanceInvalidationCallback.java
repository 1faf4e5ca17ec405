package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback extends IInterface {
    void r(String[] tables) throws RemoteException;

    abstract class a_3 extends Binder implements IMultiInstanceInvalidationCallback {
        /**
         * Client-side proxy for a callback in another process. Calls are marshalled into a Parcel
         * and sent through the binder.
         */
        public static final class a_4 implements IMultiInstanceInvalidationCallback {
            public IBinder a;

            public a_4(IBinder a) {
                super();
                this.a = a;
            }

            @Override
            public final IBinder asBinder() {
                return this.a;
            }

            @Override
            public final void r(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // Must equal the descriptor the receiving stub enforces, or the call is
                    // rejected there.
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    data.writeStringArray(tables);
                    // Flag 1 is FLAG_ONEWAY, so no reply parcel is used and the caller does not
                    // wait. A false return is ignored.
                    if (!this.a.transact(1, data, null, 1)) {
                        int unused = a_3.a;
                    }
                } finally {
                    // Recycled in finally so the pooled parcel is released even if transact
                    // throws.
                    data.recycle();
                }
            }
        }

        public static final int a = 0;

        /**
         * A null binder gives null. A binder from the same process returns its local object
         * directly, which skips marshalling.
         */
        public static IMultiInstanceInvalidationCallback f(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface local = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if (local != null && (local instanceof IMultiInstanceInvalidationCallback)) {
                return (IMultiInstanceInvalidationCallback) local;
            }

            return new a_4(binder);
        }
    }
}

package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationService extends IInterface {
    void v(IMultiInstanceInvalidationCallback callback, int id);

    abstract class a_2 extends Binder implements IMultiInstanceInvalidationService {
        public a_2() {
            super();
            // Registers this object as the local interface, so queryLocalInterface finds it
            // in-process.
            this.attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 reads a callback and a string and replies with an int. Code 2 reads a
            // callback and an int and calls v. Code 3 reads an int and a string array and writes
            // no reply.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // This value is IBinder.INTERFACE_TRANSACTION, which is answered with the
                        // descriptor.
                        if (code != 1598968902) {
                            return super.onTransact(code, data, reply, flags);
                        }

                        reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                        return true;
                    }

                    // enforceInterface throws SecurityException when the caller's interface token
                    // differs.
                    data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                    ((MultiInstanceInvalidationService.b) this).f(data.readInt(), data.createStringArray());
                    return true;
                }

                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                ((MultiInstanceInvalidationService.b) this).v(IMultiInstanceInvalidationCallback.a_3.f(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                return true;
            }

            // Fields are read in the order the proxy writes them: binder first, then the string.
            data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
            int result = ((MultiInstanceInvalidationService.b) this).o(IMultiInstanceInvalidationCallback.a_3.f(data.readStrongBinder()), data.readString());
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
    }
}

// Stands in for Play Billing's BillingClientImpl.BillingServiceConnection: tells the app's state
// listener when the (stand-in) billing service goes away, until the connection is ended.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public l1.c_2 listener;
    public boolean disconnected;

    public BillingServiceConnection(l1.c_2 listener) {
        this.listener = listener;
    }

    /**
     * Empty here; Play Billing's connection takes up the binder and reports setup.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (lock) {
            if (listener != null && !disconnected) {
                listener.a();
            }
        }
    }
}

// Stands in for Play Billing's acknowledge timeout task: reports a timeout to the listener.
package billing;

import com.android.billingclient.api.e_2;

public class AcknowledgeTimeout implements Runnable {
    public final l1.b_2 listener;
    public final int kind;

    public AcknowledgeTimeout(l1.b_2 listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.a(e_2.timeout);
    }
}

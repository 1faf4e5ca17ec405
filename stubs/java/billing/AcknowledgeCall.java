// Stands in for Play Billing's acknowledgePurchase request: marks the purchase acknowledged in the
// stand-in store and reports to the listener.
package billing;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.e_2;

import java.util.concurrent.Callable;

public class AcknowledgeCall implements Callable<Void> {
    public final b_2 client;
    public final AcknowledgeParams params;
    public final l1.b_2 listener;

    public AcknowledgeCall(b_2 client, AcknowledgeParams params, l1.b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        b_2.Store store = client.f;
        if (store == null) {
            listener.a(e_2.l);
        } else {
            listener.a(store.acknowledge(params.purchaseToken) ? e_2.ok : e_2.itemNotOwned);
        }
        return null;
    }
}

// Stands in for Play Billing's queryPurchases timeout task (obfuscated l1.p_2): reports a timeout
// with no purchases.
package l1;

import callbacks.FeatureCheckCallback;

import com.android.billingclient.api.e_2;

public class p_2 implements Runnable {
    public final FeatureCheckCallback listener;
    public final int kind;

    public p_2(FeatureCheckCallback listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.a(e_2.timeout, e2.m_2.k);
    }
}

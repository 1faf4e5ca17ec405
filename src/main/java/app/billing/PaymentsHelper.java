/*
 * Wraps a billing client built in the constructor and offers two operations: checking whether
 * JUST_DRIVE_MODE was bought, and asking for details of one SKU. A feature check first looks in
 * the in-memory purchasedFeatures list, which AcknowledgeListener adds to. Otherwise it runs a
 * subscription query that answers through a FeatureCheckCallback. Both operations only log an
 * error while the client is not ready, so callers must wait for the connection the constructor
 * starts. BillingStateListener just logs setup and disconnect events.
 */
package app.billing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import callbacks.FeatureCheckCallback;
import app.callbacks.PurchaseCallbacks;
import app.callbacks.ResultConsumer;

import com.android.billingclient.api.d_2;

import e2.j_2;
import e2.l_2;
import e2.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import l1.f_2;
import l1.g_2;
import l1.p_2;

import logging.Logger;

import charger.model.SubscriptionPlan;

import util.ResultCallback;

public final class PaymentsHelper {
    public static PaymentsHelper instance;
    public ResultCallback<Pair<SubscriptionPlan, Integer>> featureCallback;
    public ResultCallback<com.android.billingclient.api.c_2> billingResultCallback;
    public final com.android.billingclient.api.b_2 billingClient;
    public ArrayList purchasedFeatures = new ArrayList<>();

    /**
     * If the client is not ready the callback is never invoked, so a caller waiting on it gets no
     * answer.
     */
    public final void checkFeaturePurchased(ResultCallback callback) {
        SubscriptionPlan feature = SubscriptionPlan.JUST_DRIVE_MODE;
        Logger.info("PaymentsHelper", "Checking if feature " + feature + " has been purchased...");
        if (this.billingClient.a()) {
            Logger.info("PaymentsHelper", "Checking purchasedFeatures list ...");

            if (this.purchasedFeatures.contains(feature)) {
                Logger.info("PaymentsHelper", "+ PURCHASED: Found in purchasedFeatures list!");
                // A cached hit answers at once without querying the client.
                Boolean purchased = Boolean.TRUE;
                callback.onResult(purchased);
            } else {
                com.android.billingclient.api.b_2 client = this.billingClient;
                FeatureCheckCallback listener = new FeatureCheckCallback(feature, callback);
                com.android.billingclient.api.c_2 result;
                // Readiness is checked again here; when it fails, the listener gets the fixed
                // result e_2.l synchronously instead of a query answer.
                if (!client.a()) {
                    result = com.android.billingclient.api.e_2.l;
                } else if (TextUtils.isEmpty("subs")) {
                    e2.a_2.f("BillingClient", "Please provide a valid SKU type.");
                    result = com.android.billingclient.api.e_2.f;
                } else {
                    // The subscription query is scheduled on the client with a 30000 ms limit and
                    // reports to the listener. A non-null Future means the answer comes later, so
                    // the method returns at once.
                    Future pending = (Future) client.h(new d_2(client, "subs", listener), 30000L, new p_2(listener, 1), client.e());
                    if (pending != null) {
                        return;
                    }

                    // Scheduling produced no Future, so the result from client.g() goes to the
                    // listener below.
                    result = client.g();
                }

                j_2 severity = l_2.i;
                // Every synchronous outcome reaches the same listener method, so the callback has
                // one path whether or not the query ran.
                listener.a(result, m_2.k);
            }
        } else {
            Logger.error("PaymentsHelper", "Billing client wasn't ready!");
        }

    }

    /**
     * Wraps the single sku in a list and passes it with the type to client.c, whose reply goes to
     * the given listener, such as SkuDetailsCallback.
     */
    public final void querySkuDetails(String sku, String skuType, g_2 listener) {
        if (this.billingClient.a()) {
            List list = Arrays.asList(new String[]{sku});
            ArrayList skus = new ArrayList<>(list);
            // Readiness is tested first, so a null skuType throws only when the client is ready;
            // otherwise only the not-ready error is logged.
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            } else {
                f_2 params = new f_2();
                params.a = skuType;
                params.b = skus;
                this.billingClient.c(params, listener);
            }
        } else {
            Logger.error("PaymentsHelper", "Billing client NOT ready");
        }

    }

    /**
     * A null context throws IllegalArgumentException, which sneakyThrow passes on unchanged; the
     * client is only built for a non-null context.
     */
    public PaymentsHelper(Context context) {
        try {
            PurchaseCallbacks purchasesListener = new PurchaseCallbacks(this, 4);
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            this.billingClient = new com.android.billingclient.api.b_2(true, context, purchasesListener);
            // Starts the connection; until setup finishes the client is not ready, and the methods
            // above just log errors.
            this.billingClient.d(new BillingStateListener());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Reports setup and disconnect only to the log; it neither reconnects nor tells callers.
     */
    public static final class BillingStateListener implements l1.c_2 {

        @Override
        public final void b(com.android.billingclient.api.c_2 result) {
            // Response code 0 is treated as success here, as in AcknowledgeListener and
            // SkuDetailsCallback.
            if (result.a == 0) {
                Logger.info("PaymentsHelper", "Billing setup finished");
            } else {
                Logger.error("PaymentsHelper", "Billing setup error!");
            }

        }

        @Override
        public final void a() {
            Logger.info("PaymentsHelper", "Billing service disconnected");
        }
    }
}

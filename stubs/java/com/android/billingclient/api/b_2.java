// Stands in for Play Billing's BillingClientImpl (obfuscated b_2). There is no Play Store here: the
// client answers unpaid. Product queries return the app's subscription plans from the stand-in
// store's listing, purchase queries return what the store holds (nothing, unless a test recorded a
// purchase with testRecordPurchase), and a launched purchase flow ends without a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import billing.BillingServiceConnection;
import billing.PurchasesListener;
import billinglog.BillingLogger;
import charger.model.SubscriptionPlan;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public final PurchasesBroadcast d;
    public final Context e;
    public Store f;
    public BillingServiceConnection g;
    /** Whether the service supports acknowledging purchases. */
    public boolean k;
    public ExecutorService q;

    public b_2(boolean enablePendingPurchases, Context context, PurchasesListener listener) {
        this.e = context.getApplicationContext();
        this.d = new PurchasesBroadcast(listener);
    }

    /** isReady */
    public final boolean a() {
        return a == 2 && f != null && g != null;
    }

    /** startConnection */
    public final void d(l1.c_2 listener) {
        if (a()) {
            BillingLogger.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.");
            listener.b(e_2.ok);
            return;
        }
        if (a == 3) {
            BillingLogger.logWarn("BillingClient", "Client was already closed and can't be reused.");
            listener.b(e_2.l);
            return;
        }
        g = new BillingServiceConnection(listener);
        f = Store.INSTANCE;
        k = true;
        a = 2;
        listener.b(e_2.ok);
    }

    /** The handler that timeouts and results are posted to. */
    public final Handler e() {
        Looper looper = Looper.myLooper();
        return new Handler(looper == null ? Looper.getMainLooper() : looper);
    }

    /** The result for a request that could not be started. */
    public final c_2 g() {
        return a == 0 || a == 3 ? e_2.l : e_2.error;
    }

    /** Runs a request on the client's threads; onTimeout runs when it takes too long. */
    public final Future h(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (q == null) {
            q = Executors.newCachedThreadPool();
        }
        try {
            Future future = q.submit(callable);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    BillingLogger.logWarn("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception exception) {
            BillingLogger.logWarn("BillingClient", "Async task throws exception " + exception);
            return null;
        }
    }

    /** querySkuDetailsAsync */
    public final void c(l1.f_2 params, l1.g_2 listener) {
        if (!a()) {
            listener.a(e_2.l, null);
            return;
        }
        if (TextUtils.isEmpty(params.a)) {
            BillingLogger.logWarn("BillingClient", "Please fix the input params. SKU type can't be empty.");
            listener.a(e_2.f, null);
            return;
        }
        Store store = f;
        Callable<Void> query = () -> {
            listener.a(e_2.ok, store.details(params.a, params.b));
            return null;
        };
        if (h(query, 30000L, () -> listener.a(e_2.timeout, null), e()) == null) {
            listener.a(g(), null);
        }
    }

    /** launchBillingFlow: there is no store to pay in, so the flow ends without a purchase. */
    public final c_2 b(Activity activity, l1.d_2 params) {
        if (!a()) {
            d.deliver(e_2.l);
            return e_2.l;
        }
        e().post(() -> d.deliver(e_2.userCanceled));
        return e_2.ok;
    }

    /** Records a purchase in the stand-in store. For tests only: nothing in the app calls it. */
    public static Purchase testRecordPurchase(String sku, String purchaseToken) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("purchaseToken", purchaseToken);
            json.put("purchaseState", 0);
            json.put("purchaseTime", System.currentTimeMillis());
            Purchase purchase = new Purchase(json.toString());
            synchronized (Store.INSTANCE) {
                Store.INSTANCE.purchases.add(purchase);
            }
            return purchase;
        } catch (JSONException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** Empties the stand-in store's purchases. For tests only. */
    public static void testClearPurchases() {
        synchronized (Store.INSTANCE) {
            Store.INSTANCE.purchases.clear();
        }
    }

    /** Forwards purchase results to the app's listener until the connection ends. */
    public static final class PurchasesBroadcast {
        public PurchasesListener listener;

        public PurchasesBroadcast(PurchasesListener listener) {
            this.listener = listener;
        }

        public final synchronized void deliver(c_2 result) {
            if (listener != null) {
                listener.onPurchasesChanged(result, null);
            }
        }

        /** destroy */
        public final synchronized void d() {
            listener = null;
        }
    }

    /** The stand-in store: the app's plans as listed products, and the purchases it holds. */
    public static final class Store {
        public static final Store INSTANCE = new Store();

        public final ArrayList<Purchase> purchases = new ArrayList<>();

        /** Listing of a plan; the price and trial are the stand-in store's own, made up. */
        public static JSONObject listing(SubscriptionPlan plan) throws JSONException {
            JSONObject json = new JSONObject();
            json.put("productId", plan.subscriptionName);
            json.put("type", plan.subscriptionGroup);
            json.put("title", plan.name());
            json.put("price", "£1.99");
            json.put("price_amount_micros", 1990000L);
            json.put("price_currency_code", "GBP");
            json.put("subscriptionPeriod", "P1M");
            json.put("freeTrialPeriod", "P1W");
            return json;
        }

        public final List<SkuDetails> details(String skuType, List skus) throws JSONException {
            ArrayList<SkuDetails> found = new ArrayList<>();
            for (SubscriptionPlan plan : SubscriptionPlan.values()) {
                if (plan.subscriptionGroup.equals(skuType) && skus.contains(plan.subscriptionName)) {
                    found.add(new SkuDetails(listing(plan).toString()));
                }
            }
            return found;
        }

        public final synchronized List<Purchase> purchases(String skuType) {
            ArrayList<Purchase> found = new ArrayList<>();
            for (Purchase purchase : purchases) {
                for (SubscriptionPlan plan : SubscriptionPlan.values()) {
                    if (plan.subscriptionGroup.equals(skuType)
                            && plan.subscriptionName.equals(purchase.c.optString("productId"))) {
                        found.add(purchase);
                        break;
                    }
                }
            }
            return found;
        }

        public final synchronized boolean acknowledge(String purchaseToken) {
            for (Purchase purchase : purchases) {
                if (purchaseToken.equals(purchase.c.optString("purchaseToken"))) {
                    try {
                        purchase.c.put("acknowledged", true);
                    } catch (JSONException exception) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
    }
}

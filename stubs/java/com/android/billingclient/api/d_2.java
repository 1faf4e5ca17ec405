// Stands in for Play Billing's queryPurchases request (obfuscated d_2): asks the stand-in store
// for the purchases of one SKU type and hands them to the app's callback.
package com.android.billingclient.api;

import callbacks.FeatureCheckCallback;

import java.util.concurrent.Callable;

public class d_2 implements Callable<Void> {
    public final b_2 client;
    public final String skuType;
    public final FeatureCheckCallback listener;

    public d_2(b_2 client, String skuType, FeatureCheckCallback listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Void call() {
        b_2.Store store = client.f;
        if (store == null) {
            listener.a(e_2.l, e2.m_2.k);
        } else {
            listener.a(e_2.ok, store.purchases(skuType));
        }
        return null;
    }
}

/*
 * Receives the SKU details reply for one requested sku. On response code 0 it looks through the
 * returned list for the entry whose a() equals that sku. For that entry it launches the billing
 * flow in the stored activity through the helper's billing client. If no entry matches it returns
 * silently; any other code is logged as a failure.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import l1.d_2;
import l1.g_2;

import logging.Logger;

public final class SkuDetailsCallback implements g_2 {
    public final PaymentsHelper helper;
    public final String sku;
    public final Activity activity;

    @Override
    public final void a(com.android.billingclient.api.c_2 result, List list) {
        PaymentsHelper helper = this.helper;
        String sku = this.sku;
        Activity activity = this.activity;
        Objects.requireNonNull(helper);
        if (result.a == 0) {
            Logger.info("PaymentsHelper", android.support.v4.media.b_2.e("Products: ").append(list.toString()).toString());
            Iterator iterator = list.iterator();

            SkuDetails details;
            // The loop stops at the first matching entry; running out of entries returns without
            // launching a flow. With entries "a", "b" and sku "b", the second one is used.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                details = (SkuDetails) iterator.next();
            } while (!sku.equals(details.a()));

            Logger.info("PaymentsHelper", "SKU DETAILS: " + details);
            // The flow parameters carry a one-element list holding only the matched details.
            d_2.a_2 builder = new d_2.a_2();
            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(details);
            builder.a = skuDetailsList;
            d_2 flowParams = builder.a();
            helper.billingClient.b(activity, flowParams);
        } else {
            Logger.error("PaymentsHelper", "Billing client SKU details failed");
        }

    }

    public SkuDetailsCallback(PaymentsHelper paymentsHelper, String sku, Activity activity) {
        this.helper = paymentsHelper;
        this.sku = sku;
        this.activity = activity;
    }
}

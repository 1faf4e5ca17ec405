/*
 * Receives a SKU details result through a and looks for the plan's SKU. It always calls
 * callback.onResult exactly once, with the match or null.
 */
package app.background;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import charger.model.SubscriptionPlan;
import logging.Logger;
import util.ResultCallback;

/**
 * The SKU details query of a purchase (kind 4): hands the details of the plan's SKU, or null
 * when the query failed or did not list it, to the callback.
 */
public final class PurchaseTask implements l1.g_2 {
    public final SubscriptionPlan plan;
    public final ResultCallback callback;
    public final int kind;

    public PurchaseTask(SubscriptionPlan plan, ResultCallback callback, int kind) {
        this.plan = plan;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void a(com.android.billingclient.api.c_2 result, List list) {
        SkuDetails found = null;
        if (result.a == 0 && list != null) {
            for (Object item : list) {
                SkuDetails details = (SkuDetails) item;
                // The first entry whose a() equals plan.subscriptionName wins; later duplicates
                // are ignored.
                if (plan.subscriptionName.equals(details.a())) {
                    found = details;
                    break;
                }
            }
        } else {
            // This branch also runs when result.a is 0 but the list is null, so a 0 can appear in
            // this log.
            Logger.error("PaymentsHelper", "Billing client SKU details failed: " + result.a);
        }
        callback.onResult(found);
    }
}

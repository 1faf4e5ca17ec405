/*
 * Turns the answer of a billing purchases query into a yes or no for one subscription plan and
 * passes it to the result callback. Method a is the entry point: it checks the response code,
 * scans the purchases for the plan's product id, logs the outcome and calls onResult exactly once,
 * with false on any failure.
 */
package callbacks;

import com.android.billingclient.api.Purchase;

import java.util.List;

import charger.model.SubscriptionPlan;
import logging.Logger;
import util.ResultCallback;

/**
 * Answers whether the plan is among the purchases the billing client returned. A purchase counts
 * unless it is still pending (purchase state 4); any failed query answers false.
 */
public final class FeatureCheckCallback {
    public final SubscriptionPlan feature;
    public final ResultCallback callback;

    public FeatureCheckCallback(SubscriptionPlan feature, ResultCallback callback) {
        this.feature = feature;
        this.callback = callback;
    }

    public final void a(com.android.billingclient.api.c_2 result, List purchases) {
        boolean purchased = false;
        // Any nonzero result.a counts as failure: purchased stays false and the purchase list is
        // not read.
        if (result.a != 0) {
            Logger.error("PaymentsHelper", "Purchases query failed: " + result.a + ' ' + result.b);
        } else {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // A purchase without a purchaseState field defaults to 1, which is not 4, so it
                // counts as bought; the first match ends the scan.
                if (feature.subscriptionName.equals(purchase.c.optString("productId"))
                        && purchase.c.optInt("purchaseState", 1) != 4) {
                    purchased = true;
                    break;
                }
            }
        }
        Logger.info("PaymentsHelper", "Feature " + feature + (purchased ? " purchased" : " not purchased"));
        // Reached on every path, so the callback is answered whether the query failed or not.
        callback.onResult(purchased);
    }
}

/*
 * Handles the reply to a purchase acknowledgement. On response code 0, and only while the helper
 * has a featureCallback set, it adds JUST_DRIVE_MODE to the helper's purchasedFeatures list and
 * reports that feature with the code. Any other code is only logged.
 */
package app.billing;

import android.util.Pair;

import java.util.ArrayList;

import logging.Logger;

import charger.model.SubscriptionPlan;

public final class AcknowledgeListener implements l1.b_2 {
    public final PaymentsHelper paymentsHelper;

    public final void a(com.android.billingclient.api.c_2 result) {
        int responseCode = result.a;
        Logger.debug("PaymentsHelper", "acknowledgePurchase: " + responseCode + ' ' + result.b);
        if (responseCode == 0) {
            PaymentsHelper helper = this.paymentsHelper;
            // Without a featureCallback the feature is not added to the list either, so a later
            // checkFeaturePurchased queries the client again.
            if (helper.featureCallback != null) {
                ArrayList purchasedFeatures = helper.purchasedFeatures;
                SubscriptionPlan feature = SubscriptionPlan.JUST_DRIVE_MODE;
                purchasedFeatures.add(feature);
                this.paymentsHelper.featureCallback.onResult(new Pair<>(feature, responseCode));
            }
        }

    }

    public AcknowledgeListener(PaymentsHelper paymentsHelper) {
        this.paymentsHelper = paymentsHelper;
    }
}

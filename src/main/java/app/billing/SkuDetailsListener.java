/*
 * Implementers write onSkuDetailsResponse only; the default a forwards both arguments to it
 * unchanged, so a need not be overridden.
 */
package app.billing;

import java.util.List;

/**
 * Receives the products a SKU details query found; the billing client calls it as an l1.g_2.
 */
public interface SkuDetailsListener extends l1.g_2 {
    void onSkuDetailsResponse(com.android.billingclient.api.c_2 billingResult, List skuDetailsList);

    @Override
    default void a(com.android.billingclient.api.c_2 billingResult, List skuDetailsList) {
        onSkuDetailsResponse(billingResult, skuDetailsList);
    }
}

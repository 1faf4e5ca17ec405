// Stands in for Play Billing's BillingResult under its obfuscated name (c_2); the same type as BillingResult.
package com.android.billingclient.api;

public class c_2 extends BillingResult {
    public c_2(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}

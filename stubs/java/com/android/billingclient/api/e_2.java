// Stands in for Play Billing's table of fixed BillingResults (obfuscated e_2).
package com.android.billingclient.api;

public class e_2 {
    public static final c_2 ok = new c_2(0, "");
    public static final c_2 userCanceled = new c_2(1, "The purchase flow ended without a purchase.");
    public static final c_2 error = new c_2(6, "Service connection is disconnected.");
    public static final c_2 itemNotOwned = new c_2(8, "Item is not owned by the user.");
    public static final c_2 timeout = new c_2(-3, "Timeout communicating with service.");
    public static final c_2 b = new c_2(-2, "Client does not support acknowledging purchases.");
    public static final c_2 f = new c_2(5, "SKU type can't be empty.");
    public static final c_2 i = new c_2(5, "Invalid purchase token.");
    public static final c_2 l = new c_2(-1, "Service connection is disconnected.");
}

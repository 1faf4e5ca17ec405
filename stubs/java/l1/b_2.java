// Stands in for Play Billing's AcknowledgePurchaseResponseListener (obfuscated l1.b_2).
package l1;

public interface b_2 {
    void a(com.android.billingclient.api.c_2 billingResult);
}

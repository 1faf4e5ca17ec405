// Stands in for Play Billing's BillingClientStateListener (obfuscated l1.c_2): b = setup finished,
// a = service disconnected.
package l1;

public interface c_2 {
    void b(com.android.billingclient.api.c_2 billingResult);

    void a();
}

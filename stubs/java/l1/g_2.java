// Stands in for Play Billing's SkuDetailsResponseListener (obfuscated l1.g_2).
package l1;

import java.util.List;

public interface g_2 {
    void a(com.android.billingclient.api.c_2 billingResult, List skuDetailsList);
}

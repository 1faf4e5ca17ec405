// Stands in for Play Billing's PurchasesUpdatedListener under the name the code uses.
package billing;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesChanged(com.android.billingclient.api.c_2 billingResult, List purchases);
}

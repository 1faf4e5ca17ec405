// Stands in for Play Billing's BillingFlowParams (obfuscated l1.d_2) and its Builder (a_2).
package l1;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class d_2 {
    public final ArrayList<SkuDetails> skuDetailsList;

    public d_2(ArrayList<SkuDetails> skuDetailsList) {
        this.skuDetailsList = skuDetailsList;
    }

    public static class a_2 {
        public ArrayList<SkuDetails> a;

        /**
         * Unlike the library, an empty list passes here.
         */
        public final d_2 a() {
            return new d_2(new ArrayList<>(a));
        }
    }
}

/*
 * The builder collects the SKU list, and build passes a copy of it to l1.d_2's constructor.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * The billing flow's parameters: the one SKU to buy.
 */
public final class FlowParams extends l1.d_2 {
    public FlowParams(ArrayList<SkuDetails> skuDetailsList) {
        super(skuDetailsList);
    }

    public static final class Builder {
        public ArrayList<SkuDetails> skuDetailsList;

        public final FlowParams build() {
            // Because of the copy, later changes to skuDetailsList leave built params unchanged; a
            // null list throws NullPointerException.
            return new FlowParams(new ArrayList<>(skuDetailsList));
        }
    }
}

// Stands in for Play Billing's SkuDetails: the product's JSON (b); a() is its product id (getSku).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String json;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.json = json;
        this.b = new JSONObject(json);
    }

    public final String a() {
        return b.optString("productId");
    }

    public final String type() {
        return b.optString("type");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}

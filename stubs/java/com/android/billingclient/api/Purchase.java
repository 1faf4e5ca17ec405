// Stands in for Play Billing's Purchase: the purchase's JSON (c).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String json;
    public final JSONObject c;

    /**
     * No signature argument, unlike Play Billing's Purchase.
     */
    public Purchase(String json) throws JSONException {
        this.json = json;
        this.c = new JSONObject(json);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }
}

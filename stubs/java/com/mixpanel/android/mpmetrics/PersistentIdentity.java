// Stands in for the Mixpanel Android SDK's PersistentIdentity: keeps the opt-out flag per token in
// memory.
package com.mixpanel.android.mpmetrics;

import java.util.HashMap;

public class PersistentIdentity {
    public Boolean mIsUserOptOut;
    public final HashMap<String, Boolean> optOutByToken = new HashMap<>();

    public final synchronized void writeOptOutFlag(String token) {
        optOutByToken.put(token, mIsUserOptOut);
    }
}

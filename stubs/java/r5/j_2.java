// Stands in for the Mixpanel Android SDK's PersistentIdentity (obfuscated r5.j_2): keeps the
// opt-out flag per token in memory.
package r5;

import java.util.HashMap;

public class j_2 {
    public Boolean o;
    public final HashMap<String, Boolean> optOutByToken = new HashMap<>();

    public final synchronized void n(String token) {
        optOutByToken.put(token, o);
    }
}

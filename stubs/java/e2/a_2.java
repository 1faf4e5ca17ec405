// Stands in for Play Billing's internal logger under its obfuscated name (e2.a_2): f = logWarn.
package e2;

import billinglog.BillingLogger;

public class a_2 {
    public static void f(String tag, String message) {
        BillingLogger.logWarn(tag, message);
    }
}

// Stands in for Play Billing's SkuDetailsParams (obfuscated l1.f_2): a = SKU type, b = SKUs.
package l1;

import java.util.ArrayList;

public class f_2 {
    public String a;
    public ArrayList b;
}

// Stands in for a Play Billing internal constant holder (obfuscated e2.l_2): i = the empty list.
package e2;

public class l_2 {
    public static final j_2 i = new j_2();
}

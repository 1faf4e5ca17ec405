// Stands in for a Play Billing internal constant holder (obfuscated e2.m_2): k = the empty purchase list.
package e2;

public class m_2 {
    public static final j_2 k = new j_2();
}

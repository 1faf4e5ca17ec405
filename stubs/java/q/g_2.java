// Stand-in for R8's enum-unboxing helper under its obfuscated name: an unboxed enum value is its
// ordinal + 1, so a(value) gives the ordinal.
package q;

public final class g_2 {
    public static int a(int value) {
        return value - 1;
    }
}

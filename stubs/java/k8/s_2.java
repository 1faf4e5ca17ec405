// Stand-in for a kotlinx.coroutines internal marker object under its obfuscated name; only its
// identity is used.
package k8;

public final class s_2 {
}

// Stand-in for com.google.gson.internal.ObjectConstructor under its obfuscated name; f() is
// construct().
package o3;

public interface n {
    Object f();
}

// Stand-in for kotlin.jvm.functions.Function1 under its obfuscated name; e(value) is invoke(value).
package b8;

public interface b_2<T, R> {
    R e(T value);
}

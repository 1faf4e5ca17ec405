// Stand-in for kotlin.sequences.DropTakeSequence under its obfuscated name; a(n) is drop(n).
package i8;

public interface c_2<T> extends d_2<T> {
    d_2<T> a(int n);
}

// Stand-in for kotlin.sequences.Sequence under its obfuscated name.
package i8;

public interface d_2<T> extends kotlin.sequences.Sequence<T> {
}

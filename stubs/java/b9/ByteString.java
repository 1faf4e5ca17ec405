// Stand-in for okio.ByteString under the obfuscated package the code uses; holds a real okio.ByteString.
package b9;

public final class ByteString {
    public final okio.ByteString bytes;

    public ByteString(okio.ByteString bytes) {
        this.bytes = bytes;
    }
}

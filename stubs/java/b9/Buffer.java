// Stand-in for okio.Buffer under the obfuscated package the code uses; holds a real okio.Buffer.
package b9;

public final class Buffer {
    public final okio.Buffer buffer = new okio.Buffer();

    public final ByteString readByteString() {
        return new ByteString(buffer.readByteString());
    }
}

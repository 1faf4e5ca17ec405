// Stand-in for okio.BufferedSource under the obfuscated names the code uses; l0() is inputStream().
package b9;

import java.io.InputStream;

public final class BufferedSource {
    public final okio.BufferedSource source;

    public BufferedSource(okio.BufferedSource source) {
        this.source = source;
    }

    /** inputStream() */
    public final InputStream l0() {
        return source.inputStream();
    }
}

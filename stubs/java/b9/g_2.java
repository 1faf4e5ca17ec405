// Stand-in for the OutputStream okio.Buffer.outputStream() returns, under its obfuscated name.
package b9;

import java.io.OutputStream;

public final class g_2 extends OutputStream {
    public final Buffer a;

    public g_2(Buffer buffer) {
        this.a = buffer;
    }

    @Override
    public final void write(int b) {
        a.buffer.writeByte(b);
    }

    @Override
    public final void write(byte[] data, int offset, int count) {
        a.buffer.write(data, offset, count);
    }
}

// Stand-in for the okhttp3.RequestBody that RequestBody.create(ByteString, MediaType) makes, under
// its obfuscated name; it is a real RequestBody writing those bytes.
package o8;

import java.io.IOException;

import b9.ByteString;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class b0_2 extends RequestBody {
    public final ByteString content;
    public final MediaType type;

    public b0_2(ByteString content, MediaType type) {
        this.content = content;
        this.type = type;
    }

    @Override
    public final okhttp3.MediaType contentType() {
        return type.mediaType;
    }

    @Override
    public final long contentLength() {
        return content.bytes.size();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        sink.write(content.bytes);
    }
}

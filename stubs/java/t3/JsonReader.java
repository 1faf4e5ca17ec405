// Stand-in for com.google.gson.stream.JsonReader under the obfuscated package the code uses; reads
// through the real JsonReader. peek() gives the token as R8 unboxed the enum: ordinal + 1 (9 = NULL).
package t3;

import java.io.IOException;

public final class JsonReader {
    public final com.google.gson.stream.JsonReader reader;

    public JsonReader(com.google.gson.stream.JsonReader reader) {
        this.reader = reader;
    }

    public final int peek() throws IOException {
        return reader.peek().ordinal() + 1;
    }

    public final void nextNull() throws IOException {
        reader.nextNull();
    }

    public final void beginObject() throws IOException {
        reader.beginObject();
    }

    public final void endObject() throws IOException {
        reader.endObject();
    }

    public final boolean hasNext() throws IOException {
        return reader.hasNext();
    }

    public final String nextName() throws IOException {
        return reader.nextName();
    }

    public final void skipValue() throws IOException {
        reader.skipValue();
    }
}

// Stand-in for com.google.gson.stream.JsonWriter under the obfuscated package the code uses;
// writes through the real JsonWriter.
package t3;

import java.io.IOException;

public final class JsonWriter {
    public final com.google.gson.stream.JsonWriter writer;

    public JsonWriter(com.google.gson.stream.JsonWriter writer) {
        this.writer = writer;
    }

    public final void beginObject() throws IOException {
        writer.beginObject();
    }

    public final void endObject() throws IOException {
        writer.endObject();
    }

    public final void name(String name) throws IOException {
        writer.name(name);
    }

    public final void nullValue() throws IOException {
        writer.nullValue();
    }

    public final void close() throws IOException {
        writer.close();
    }
}

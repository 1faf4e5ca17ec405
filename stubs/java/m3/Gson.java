// Stand-in for com.google.gson.Gson under the obfuscated package the code uses; the adapters and
// writers it hands out are the real Gson's.
package m3;

import java.io.IOException;
import java.io.Writer;

import s3.TypeToken;
import t3.JsonReader;
import t3.JsonWriter;

public final class Gson {
    public final com.google.gson.Gson gson;

    public Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public final <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        return new RealAdapter<>(gson.getAdapter(type.token));
    }

    public final JsonWriter newJsonWriter(Writer writer) throws IOException {
        return new JsonWriter(gson.newJsonWriter(writer));
    }

    static final class RealAdapter<T> extends TypeAdapter<T> {
        final com.google.gson.TypeAdapter<T> adapter;

        RealAdapter(com.google.gson.TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            adapter.write(out.writer, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            return adapter.read(in.reader);
        }
    }
}

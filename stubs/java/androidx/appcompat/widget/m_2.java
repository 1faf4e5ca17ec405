// Stands in for an R8-merged class that landed in androidx.appcompat.widget (obfuscated m_2): with
// a Gson and an adapter it is Retrofit's GsonResponseBodyConverter (reads the body as JSON through
// the real Gson).
package androidx.appcompat.widget;

import java.io.IOException;

import m3.Gson;
import m3.TypeAdapter;

import okhttp3.ResponseBody;

import t3.JsonReader;

public class m_2 implements ba.Converter {
    public final Gson gson;
    public final TypeAdapter adapter;

    public m_2(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        try {
            com.google.gson.stream.JsonReader reader = gson.gson.newJsonReader(body.charStream());
            Object result = adapter.read(new JsonReader(reader));
            if (reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            body.close();
        }
    }
}

// Stands in for an R8-merged class that landed in androidx.appcompat.widget (obfuscated m_2): with
// a Gson and an adapter it is Retrofit's GsonResponseBodyConverter (reads the body as JSON through
// the real Gson).
package androidx.appcompat.widget;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class m_2 implements Converter<ResponseBody, Object> {
    public final Gson gson;
    public final TypeAdapter adapter;

    public m_2(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(ResponseBody body) throws IOException {
        try {
            com.google.gson.stream.JsonReader reader = gson.newJsonReader(body.charStream());
            Object result = adapter.read(reader);
            if (reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            body.close();
        }
    }
}

/*
 * Turns an HTTP response body into an object with a Gson type adapter, reading through the Gson
 * instance's JSON reader so its settings apply.
 */
package app.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class JsonResponseBodyConverter implements Converter<ResponseBody, Object> {
    public final Gson gson;
    public final TypeAdapter adapter;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(ResponseBody body) throws IOException {
        try {
            com.google.gson.stream.JsonReader reader = gson.newJsonReader(body.charStream());
            Object result = adapter.read(reader);
            // Anything left after the first value, such as a second JSON object, fails the
            // conversion instead of being ignored.
            if (reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            body.close();
        }
    }
}

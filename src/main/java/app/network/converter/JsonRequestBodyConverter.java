/*
 * Turns a value into a JSON HTTP request body. The Gson type adapter writes the value through a
 * JsonWriter into an in-memory okio Buffer as UTF-8, and the buffered bytes then become a
 * RequestBody labelled application/json. The JsonWriter comes from the shared Gson instance, so
 * Gson's writer settings such as null serialization apply.
 */
package app.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final RequestBody convert(T obj) throws IOException {
        Buffer bufferByteString = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(bufferByteString.outputStream(), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, obj);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
        // buffer before this could miss characters the writer still holds.
        jsonWriter.close();
        MediaType mediaType = MEDIA_TYPE;
        // Drains the whole buffer into an immutable ByteString that backs the request body.
        ByteString content = bufferByteString.readByteString();
        return RequestBody.create(content, mediaType);
    }
}

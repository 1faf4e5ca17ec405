package app.network.converter;

import b9.Buffer;
import b9.ByteString;
import b9.g_2;

import ba.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import m3.Gson;
import m3.TypeAdapter;

import o8.MediaType;
import o8.b0_2;

import t3.JsonWriter;

public final class JsonRequestBodyConverter<T> implements Converter {
    public static final MediaType MEDIA_TYPE = MediaType.Companion.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object obj) throws IOException {
        Buffer bufferByteString = new Buffer();
        // Encodes as UTF-8 to match the charset declared in MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(new g_2(bufferByteString), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, (T) obj);
        // Closing flushes the writer's buffered characters into the buffer; reading the bytes
        // before this could miss output.
        jsonWriter.close();
        MediaType mediaType = MEDIA_TYPE;
        // Reading drains the buffer; it is local to each call, so calls don't share data.
        ByteString content = bufferByteString.readByteString();
        return new b0_2(content, mediaType);
    }
}

/*
 * Connects Gson to Retrofit. For each request or response body type, it looks up the Gson type
 * adapter for that exact type and pairs it with the same Gson instance inside a request or
 * response converter. The adapter is resolved once, when the converter is built, and each
 * conversion through it then reuses that adapter.
 */
package app.network.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {
    public final Gson mapper;

    public JsonConverterFactory(Gson mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // TypeToken.get(type) keeps generic arguments, so a body declared as List<Item> gets an
        // adapter for List<Item> rather than for the raw List; the annotation arguments are
        // ignored.
        return new JsonRequestBodyConverter<>(
                this.mapper,
                this.mapper.getAdapter(TypeToken.get(type))
        );
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        // Uses the same Gson instance as requestBodyConverter, so both share its configuration.
        return new JsonResponseBodyConverter(
                this.mapper,
                this.mapper.getAdapter(TypeToken.get(type))
        );
    }
}

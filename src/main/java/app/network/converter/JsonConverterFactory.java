package app.network.converter;

import androidx.appcompat.widget.m_2;

import ba.Converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m3.Gson;

import s3.TypeToken;

public final class JsonConverterFactory extends Converter.Factory {
    public final Gson mapper;

    public JsonConverterFactory(Gson mapper) {
        this.mapper = mapper;
    }

    /**
     * Serializes values of the given type as JSON using the adapter Gson resolves for that type.
     */
    @Override
    public final Converter a(Type type) {
        return new JsonRequestBodyConverter<>(
                this.mapper,
                this.mapper.getAdapter(TypeToken.get(type))
        );
    }

    @Override
    public final Converter b(Type type, Annotation[] annotations) {
        // Uses the same Gson instance as a(), so both share its configuration.
        return new m_2(
                this.mapper,
                this.mapper.getAdapter(TypeToken.get(type))
        );
    }
}

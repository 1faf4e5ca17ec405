// Stand-in for retrofit2.Converter (and Converter.Factory) under the obfuscated package the code
// uses; a Factory plugs into a real Retrofit: a() makes request-body converters, b() response-body
// converters.
package ba;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

public interface Converter extends retrofit2.Converter<Object, Object> {

    abstract class Factory extends retrofit2.Converter.Factory {
        public abstract Converter a(Type type);

        public abstract Converter b(Type type, Annotation[] annotations);

        @Override
        @SuppressWarnings("unchecked")
        public retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            return (retrofit2.Converter) a(type);
        }

        @Override
        @SuppressWarnings("unchecked")
        public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                Retrofit retrofit) {
            return (retrofit2.Converter) b(type, annotations);
        }
    }
}

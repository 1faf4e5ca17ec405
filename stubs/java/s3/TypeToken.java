// Stand-in for com.google.gson.reflect.TypeToken under the obfuscated package the code uses;
// holds the real TypeToken.
package s3;

import java.lang.reflect.Type;

public final class TypeToken<T> {
    public final com.google.gson.reflect.TypeToken<T> token;

    public TypeToken(com.google.gson.reflect.TypeToken<T> token) {
        this.token = token;
    }

    public static TypeToken<?> get(Type type) {
        return new TypeToken<>(com.google.gson.reflect.TypeToken.get(type));
    }

    public static TypeToken<?> getParameterized(Type rawType, Type... typeArguments) {
        return new TypeToken<>(com.google.gson.reflect.TypeToken.getParameterized(rawType, typeArguments));
    }
}

// Stand-in for kotlin.reflect.KClass under the obfuscated package the code uses.
package h8;

public interface KClass<T> extends kotlin.reflect.KClass<T> {
}

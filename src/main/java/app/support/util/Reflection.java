/*
 * Picks one process-wide Kotlin ReflectionFactory when the class loads: the kotlin-reflect
 * implementation if it can be loaded by name and instantiated, otherwise the plain
 * ReflectionFactory; also holds a shared empty KClass array.
 */
package app.support.util;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.ReflectionFactory;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class Reflection {

    public static final ReflectionFactory factory;
    public static final KClass[] emptyClasses;
    static {
        ReflectionFactory factoryImpl = null;
        try {
            factoryImpl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
                    .newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) { }
        ReflectionFactory inst = factoryImpl;
        if (inst == null) {
            inst = new ReflectionFactory();
        }
        factory = inst;
        emptyClasses = new KClass[0];
    }

}

/*
 * Reads, writes and invokes BottomAppBar's declared members by name through reflection, and turns
 * every reflective failure into an IllegalStateException.
 */
package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * These listeners are BottomAppBar's own animation callbacks; the bar keeps the state and helpers
 * they use private, so they are reached here by their real names.
 */
final class BarInternals {

    static Object get(BottomAppBar bar, String name) {
        try {
            // getDeclaredField sees only fields declared on BottomAppBar itself, not inherited
            // ones; setAccessible lifts private access.
            Field field = BottomAppBar.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(bar);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(BottomAppBar bar, String name, Object value) {
        try {
            Field field = BottomAppBar.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(bar, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * types must match the declared parameter types exactly; a void method returns null.
     */
    static Object call(BottomAppBar bar, String name, Class<?>[] types, Object... args) {
        try {
            Method method = BottomAppBar.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(bar, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

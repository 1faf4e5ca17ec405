// Stands in for com.mapbox.mapboxsdk.style.layers.PropertyValue (Maps SDK, obfuscated o5.c_2): a
// layer property name and its value or expression.
package o5;

public class c_2<T> {
    public final String name;
    public final T value;

    public c_2(String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}

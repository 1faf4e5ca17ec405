// Stands in for com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue (Maps SDK, obfuscated o5.a_2).
package o5;

public class a_2<T> extends c_2<T> {
    public a_2(String name, T value) {
        super(name, value);
    }
}

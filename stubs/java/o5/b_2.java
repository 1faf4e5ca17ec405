// Stands in for com.mapbox.mapboxsdk.style.layers.PaintPropertyValue (Maps SDK, obfuscated o5.b_2).
package o5;

public class b_2<T> extends c_2<T> {
    public b_2(String name, T value) {
        super(name, value);
    }
}

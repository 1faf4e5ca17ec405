// Stands in for com.mapbox.mapboxsdk.style.expressions.Expression (Maps SDK, obfuscated n5.a_2): an
// operator and its arguments; a_3 is a literal, c_2 an interpolator, d_2 a stop (input, output).
package n5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {
    public final String operator;
    public final a_2[] arguments;

    public a_2(String operator, a_2... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    /** interpolate(interpolator, input, stops...). */
    public static a_2 c(c_2 interpolator, a_2 input, d_2... stops) {
        List<a_2> arguments = new ArrayList<>();
        arguments.add(interpolator);
        arguments.add(input);
        for (d_2 stop : stops) {
            arguments.add(new a_3(stop.input));
            arguments.add(new a_3(stop.output));
        }
        return new a_2("interpolate", arguments.toArray(new a_2[0]));
    }

    public Object[] toArray() {
        Object[] array = new Object[arguments.length + 1];
        array[0] = operator;
        for (int i = 0; i < arguments.length; i++) array[i + 1] = arguments[i].toArray();
        return array;
    }

    @Override
    public String toString() {
        return Arrays.deepToString(toArray());
    }

    public static class a_3 extends a_2 {
        public final Object literal;

        public a_3(Object literal) {
            super("literal");
            this.literal = literal;
        }

        @Override
        public Object[] toArray() {
            return new Object[]{"literal", literal};
        }
    }

    /** linear interpolation. */
    public static class c_2 extends a_2 {
        public c_2() {
            super("linear");
        }
    }

    public static class d_2 {
        public final Object input;
        public final Object output;

        public d_2(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }
}

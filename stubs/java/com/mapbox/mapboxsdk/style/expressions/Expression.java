// Stands in for com.mapbox.mapboxsdk.style.expressions.Expression (Maps SDK): an operator and
// its arguments; ExpressionLiteral is a literal, Interpolator the linear interpolator, Stop a stop
// (input, output).
package com.mapbox.mapboxsdk.style.expressions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Expression {
    public final String operator;
    public final Expression[] arguments;

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression interpolate(Interpolator interpolator, Expression input, Stop... stops) {
        List<Expression> arguments = new ArrayList<>();
        arguments.add(interpolator);
        arguments.add(input);
        for (Stop stop : stops) {
            arguments.add(new ExpressionLiteral(stop.input));
            arguments.add(new ExpressionLiteral(stop.output));
        }
        return new Expression("interpolate", arguments.toArray(new Expression[0]));
    }

    public Object[] toArray() {
        Object[] array = new Object[arguments.length + 1];
        array[0] = operator;
        // Every argument becomes a nested array here, so a stop value comes out as ["literal",
        // value]; the Maps SDK puts a literal argument's bare value in the array instead.
        for (int i = 0; i < arguments.length; i++) array[i + 1] = arguments[i].toArray();
        return array;
    }

    @Override
    public String toString() {
        return Arrays.deepToString(toArray());
    }

    public static class ExpressionLiteral extends Expression {
        public final Object literal;

        public ExpressionLiteral(Object literal) {
            super("literal");
            this.literal = literal;
        }

        @Override
        public Object[] toArray() {
            return new Object[]{"literal", literal};
        }
    }

    /** The linear interpolator. */
    public static class Interpolator extends Expression {
        public Interpolator() {
            super("linear");
        }
    }

    public static class Stop {
        public final Object input;
        public final Object output;

        public Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }
}

// Stand-in for kotlin.jvm.internal.Intrinsics under the package the code names.
package v;

public final class Intrinsics {
    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}

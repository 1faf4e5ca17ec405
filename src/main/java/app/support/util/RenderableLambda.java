/*
 * Base for serializable lambda objects whose toString prints their first generic interface with
 * the Kotlin functions package prefix removed.
 */
package app.support.util;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

abstract public class RenderableLambda<R> implements Serializable {
    @Override
    public final String toString() {
        Objects.requireNonNull(Reflection.factory);
        String string = getClass().getGenericInterfaces()[0].toString();
        if (string.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function0<R>"
            // becomes "Function0<R>".
            string = string.substring(21);
        }
        Intrinsics.checkNotNullExpressionValue(string, "renderLambdaToString(this)");
        return string;
    }
}

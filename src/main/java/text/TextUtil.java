/*
 * isEmpty treats null and the zero-length string alike as empty.
 */
package text;

/**
 * String checks.
 */
public final class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}

// Stands in for Joda-Time's FormatUtils (its createErrorMessage is not public there).
package formatting;

/**
 * Text over errorPos + 35 characters is cut to errorPos + 32 plus dots.
 */
public class FormatUtils {
    public static String createErrorMessage(String text, int errorPos) {
        int sampleLen = errorPos + 32;
        String sampleText = text.length() <= sampleLen + 3 ? text : text.substring(0, sampleLen).concat("...");
        if (errorPos <= 0) {
            return "Invalid format: \"" + sampleText + '"';
        }
        if (errorPos >= text.length()) {
            return "Invalid format: \"" + sampleText + "\" is too short";
        }
        return "Invalid format: \"" + sampleText + "\" is malformed at \"" + sampleText.substring(errorPos) + '"';
    }
}

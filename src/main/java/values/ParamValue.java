/*
 * Wraps a string; toString returns it unchanged, including null.
 */
package values;

/**
 * The value of a named request parameter.
 */
public final class ParamValue {
    public final String value;

    public ParamValue(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}

/*
 * Subclass of UpdaterStateException with a fixed message, so a handler for that type also catches
 * this one.
 */
package errors;

/**
 * The updater does not offer this operation.
 */
public class OperationException extends UpdaterStateException {
    public OperationException() {
        super("Operation not supported by this updater");
    }
}

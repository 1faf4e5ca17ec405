/*
 * Checked base type for updater errors; OperationException extends it with a fixed message.
 */
package errors;

/**
 * A status updater was used in a state that does not allow the call.
 */
public class UpdaterStateException extends Exception {
    public UpdaterStateException(String message) {
        super(message);
    }
}

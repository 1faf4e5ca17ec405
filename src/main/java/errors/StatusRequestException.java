/*
 * Checked exception that carries only a message, with no cause attached.
 */
package errors;

/**
 * A status request could not be made or answered.
 */
public class StatusRequestException extends Exception {
    public StatusRequestException(String message) {
        super(message);
    }
}

/*
 * Unchecked, so callers need not declare it; it carries only a message.
 */
package errors;

/**
 * A route or routed distance could not be obtained.
 */
public class RouteException extends RuntimeException {
    public RouteException(String message) {
        super(message);
    }
}

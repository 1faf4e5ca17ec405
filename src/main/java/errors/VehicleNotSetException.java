/*
 * Unchecked, with a fixed message, so it can be thrown without declaring it.
 */
package errors;

/**
 * The user has not chosen a vehicle yet, so vehicle-dependent results cannot be given.
 */
public class VehicleNotSetException extends RuntimeException {
    public VehicleNotSetException() {
        super("No vehicle selected");
    }
}

/*
 * Builds its message from the updater's simple class name and the scope, for example "Foo does not
 * support X updates".
 */
package errors;

import units.UnitScope;

/**
 * A status updater was asked for a scope it does not serve.
 */
public class UnsupportedUpdateException extends Exception {
    public UnsupportedUpdateException(UnitScope scope, Class<?> updater) {
        super(updater.getSimpleName() + " does not support " + scope + " updates");
    }
}

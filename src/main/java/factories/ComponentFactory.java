/*
 * Abstract factory whose subclasses decide how create builds a Component.
 */
package factories;

import model.Component;

/**
 * Makes components.
 */
public abstract class ComponentFactory {
    public abstract Component create();
}

/*
 * Factory subclass whose create builds and returns a new DefaultComponent on every call.
 */
package app.component;

import factories.ComponentFactory;
import impl.DefaultComponent;
import model.Component;

public class DefaultComponentFactory extends ComponentFactory {
    @Override
    public final Component create() {
        return new DefaultComponent();
    }
}

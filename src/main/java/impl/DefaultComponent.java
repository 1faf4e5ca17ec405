package impl;

import model.Component;

/**
 * The component made when nothing else is asked for.
 */
public final class DefaultComponent implements Component {
}

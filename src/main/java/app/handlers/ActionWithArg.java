/*
 * Base for callbacks that subclasses implement by overriding run with a typed argument.
 */
package app.handlers;

/**
 * A piece of work that takes one argument.
 */
public abstract class ActionWithArg<T> {
    public abstract void run(T argument);
}

/*
 * One-method interface for work run later, implemented by small task classes such as SelectionTask
 * and CancelUpdateAction.
 */
package common;

/**
 * A deferred piece of work without argument or result.
 */
public interface Action {
    void run();
}

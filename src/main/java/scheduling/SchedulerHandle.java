/*
 * Declares the two calls of a piece of scheduled work, start and dispatch.
 */
package scheduling;

/**
 * Handle of scheduled background work: start() begins it, dispatch() hands its result on.
 */
public interface SchedulerHandle {
    void start();

    void dispatch();
}

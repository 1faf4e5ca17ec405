/*
 * One public mutable field, null until some caller assigns it.
 */
package app.background;

import scheduling.SchedulerHandle;

/**
 * Holds the scheduler handle that the background runnables start.
 */
public final class ServiceWrapper {
    public SchedulerHandle scheduler;
}

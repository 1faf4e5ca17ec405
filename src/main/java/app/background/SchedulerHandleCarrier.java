/*
 * One public mutable handle field and no methods.
 */
package app.background;

import scheduling.SchedulerHandle;

/**
 * Carries a scheduler handle. It is null until assigned.
 */
public final class SchedulerHandleCarrier {

	public SchedulerHandle			handle;

}

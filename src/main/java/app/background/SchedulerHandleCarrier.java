package app.background;

import scheduling.SchedulerHandle;

/**
 * Carries a scheduler handle. It is null until assigned.
 */
public final class SchedulerHandleCarrier implements b1.f_2 {

	public SchedulerHandle			handle;

}

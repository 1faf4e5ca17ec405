package app.background;

import scheduling.SchedulerHandle;

/**
 * Carries a scheduler handle. It is null until assigned.
 */
public final class LoadCallbackC {

	public SchedulerHandle			state;

}

/*
 * One public mutable field; holders read whatever was last stored there.
 */
package app.background;

import scheduling.SchedulerHandle;

/**
 * Carries the handle that kind 0 tasks dispatch. It is null until assigned.
 */
public final class DispatchHandleCarrier {

	public SchedulerHandle			handle;
	
}

package app.transport;

import U0.h_2;

import W0.i;
import W0.o_2;

public interface EventScheduler {

	/**
	 * Schedules an event for its context; the outcome is reported through callback.
	 */
	void schedule(o_2 context, i event, h_2 callback);
}

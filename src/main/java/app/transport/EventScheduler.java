/*
 * Accepts an event with its transport context and reports the scheduling outcome through the
 * callback.
 */
package app.transport;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface EventScheduler {

	void schedule(TransportContext context, EventInternal event, TransportScheduleCallback callback);
}

/*
 * Schedules transport events off the caller's thread: schedule hands the work to the executor and
 * returns at once. The worker finds the backend named by the event's context and lets it decorate
 * the event. Then, inside one guarded critical section, it stores the event and asks the work
 * scheduler to run for that context. The callback receives null on success, or the exception that
 * stopped scheduling.
 */
package app.transport;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultScheduler implements EventScheduler {

	private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
	private final Executor executor;
	private final BackendRegistry backends;
	private final WorkScheduler writer;
	private final EventStore store;
	private final SynchronizationGuard workerPool;

	public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler eventStore, EventStore uploader, SynchronizationGuard guard) {
		this.executor = executor;
		this.backends = backendRegistry;
		this.writer = eventStore;
		this.store = uploader;
		this.workerPool = guard;
	}

	@Override
	public void schedule(TransportContext eventContext, EventInternal event, TransportScheduleCallback callback) {
		this.executor.execute(() -> {
			try {
				TransportBackend backend = this.backends.get(eventContext.getBackendName());
				// An unknown backend name is reported to the callback as an
				// IllegalArgumentException, and nothing is persisted.
				if (backend == null) {
					String str = String.format("Transport backend '%s' is not registered", eventContext.getBackendName());
					logger.warning(str);
					callback.onSchedule(new IllegalArgumentException(str));
					return;
				}
				final EventInternal transformed = backend.decorate(event);
				final DefaultScheduler utils = this;
				// Storing and scheduling run inside a single runCriticalSection call, and the
				// decorated event, not the original, is stored.
				workerPool.runCriticalSection(() -> utils.persistEvent(eventContext, transformed));
				callback.onSchedule(null);
			} catch (Exception e) {
				logger.warning("Error scheduling event " + e.getMessage());
				callback.onSchedule(e);
			}
		});
	}

	/**
	 * Stores the event before scheduling work for its context, and returns null as the critical
	 * section's result.
	 */
	private Object persistEvent(TransportContext eventContext, EventInternal event) {
		store.persist(eventContext, event);
		writer.schedule(eventContext, 1);
		return null;
	}

}

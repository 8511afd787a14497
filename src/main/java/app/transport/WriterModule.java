/*
 * A static factory for the datatransport runtime's work scheduler. It returns a JobInfoScheduler,
 * which schedules the runtime's upload jobs through Android's JobScheduler for the events held in
 * the given store.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Provides the work scheduler for TransportRuntimeFactory: a JobScheduler-backed one over the
 * event store.
 */
public abstract class WriterModule {

    /**
     * Each call builds a new scheduler from the context, the event store and the config.
     */
    public static WorkScheduler a(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        return new JobInfoScheduler(context, eventStore, config);
    }
}

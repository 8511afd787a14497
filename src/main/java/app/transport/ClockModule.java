package app.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Provides the scheduler config for ProvidedDependencyFactory: the library's default, timed by
 * the given clock.
 */
public abstract class ClockModule {

    public static SchedulerConfig a(Clock clock) {
        return SchedulerConfig.getDefault(clock);
    }
}

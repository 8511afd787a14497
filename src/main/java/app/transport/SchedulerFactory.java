/*
 * Dagger factory that builds a DefaultScheduler from five providers. get resolves each provider,
 * casts the result to the expected type and passes the values, in constructor order, to
 * newScheduler. No instance is cached, so each get returns a new scheduler.
 */
package app.transport;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements Factory {

	private final Provider executorProvider;
	private final Provider backendsProvider;
	private final Provider writerProvider;
	private final Provider storeProvider;
	private final Provider workerPoolProvider;

	/**
	 * Argument order matters: provider supplies the Executor, provider2 the BackendRegistry,
	 * provider3 the WorkScheduler, provider4 the EventStore and provider5 the
	 * SynchronizationGuard.
	 */
	public SchedulerFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
		this.executorProvider = provider;
		this.backendsProvider = provider2;
		this.writerProvider = provider3;
		this.storeProvider = provider4;
		this.workerPoolProvider = provider5;
	}

	public static SchedulerFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
		return new SchedulerFactory(provider, provider2, provider3, provider4, provider5);
	}

	/**
	 * Builds a scheduler directly when the dependencies are already at hand, without providers.
	 */
	public static DefaultScheduler newScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler eventStore, EventStore uploader, SynchronizationGuard guard) {
		return new DefaultScheduler(executor, backendRegistry, eventStore, uploader, guard);
	}

	@Override
	public DefaultScheduler get() {
		// A provider that yields the wrong type fails here with ClassCastException.
		return newScheduler((Executor) executorProvider.get(), (BackendRegistry) backendsProvider.get(), (WorkScheduler) writerProvider.get(), (EventStore) storeProvider.get(), (SynchronizationGuard) workerPoolProvider.get());
	}
}

/*
 * Dagger factory for a WorkScheduler. get resolves four providers, casts each one by position and
 * hands them to provideEventStore, which passes them to WriterModule.a and rejects a null result
 * with the given message.
 */
package app.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;


public final class TransportRuntimeFactory implements Factory {

	private final Provider contextProvider;
	private final Provider clockProvider;
	private final Provider eventContextProvider;
	private final Provider payloadProvider;

	/**
	 * Roles follow position, as get casts them: contextProvider gives the Context, clockProvider
	 * the EventStore, eventContextProvider the SchedulerConfig and payloadProvider the Clock.
	 */
	public TransportRuntimeFactory(Provider contextProvider, Provider clockProvider, Provider eventContextProvider, Provider payloadProvider) {
		this.contextProvider = contextProvider;
		this.clockProvider = clockProvider;
		this.eventContextProvider = eventContextProvider;
		this.payloadProvider = payloadProvider;
	}

	public static TransportRuntimeFactory create(Provider contextProvider, Provider clockProvider, Provider eventContextProvider, Provider payloadProvider) {
		return new TransportRuntimeFactory(contextProvider, clockProvider, eventContextProvider, payloadProvider);
	}

	/**
	 * uploader holds the EventStore, clock the SchedulerConfig and config the Clock, and they go
	 * to WriterModule.a in that order.
	 */
	public static WorkScheduler provideEventStore(Context context, EventStore uploader, SchedulerConfig clock, Clock config) {
		// A null from WriterModule.a goes to Preconditions.c together with the non-null message.
		return (WorkScheduler) Preconditions.checkNotNull(WriterModule.a(context, uploader, clock, config), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public WorkScheduler get() {
		// Nothing is cached: each get asks all four providers again, and a provider of the wrong
		// type fails with ClassCastException.
		return provideEventStore((Context) contextProvider.get(), (EventStore) clockProvider.get(), (SchedulerConfig) eventContextProvider.get(), (Clock) payloadProvider.get());
	}
}

/*
 * Dagger factory for a SchedulerConfig. Each get asks the provider for a Clock and hands it to
 * provideContext, which passes it to ClockModule.a and rejects a null result with the given
 * message.
 */
package app.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class ProvidedDependencyFactory implements Factory {

	private final Provider inputProvider;

	public ProvidedDependencyFactory(Provider input) {
		this.inputProvider = input;
	}

	public static SchedulerConfig provideContext(Clock config) {
		// A null from ClockModule.a goes to Preconditions.c together with the non-null message.
		return (SchedulerConfig) Preconditions.checkNotNull(ClockModule.a(config), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static ProvidedDependencyFactory create(Provider provider) {
		return new ProvidedDependencyFactory(provider);
	}

	/**
	 * Nothing is cached, so the provider is asked again on every call.
	 */
	@Override
	public SchedulerConfig get() {
		return provideContext((Clock) inputProvider.get());
	}
}

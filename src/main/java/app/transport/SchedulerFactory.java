package app.transport;

import X0.e_2;

import Y0.b_2;

import d1.x_2;

import e1.d_2;

import java.util.concurrent.Executor;

import y4.a_2;

/**
 * Builds a new DefaultScheduler on every get, pulling each dependency from its provider at that
 * moment.
 */
public final class SchedulerFactory implements b_2 {

	private final a_2 executorProvider;
	private final a_2 backendsProvider;
	private final a_2 writerProvider;
	private final a_2 storeProvider;
	private final a_2 workerPoolProvider;

	public SchedulerFactory(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5) {
		this.executorProvider = provider;
		this.backendsProvider = provider2;
		this.writerProvider = provider3;
		this.storeProvider = provider4;
		this.workerPoolProvider = provider5;
	}

	public static SchedulerFactory create(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5) {
		return new SchedulerFactory(provider, provider2, provider3, provider4, provider5);
	}

	public static DefaultScheduler newScheduler(Executor executor, e_2 backendRegistry, x_2 eventStore, d_2 uploader, f1.b_2 guard) {
		return new DefaultScheduler(executor, backendRegistry, eventStore, uploader, guard);
	}

	@Override
	public DefaultScheduler get() {
		// Provider order must match the constructor: executor, backends, writer, store, worker
		// pool; a mismatch fails at these casts.
		return newScheduler((Executor) executorProvider.get(), (e_2) backendsProvider.get(), (x_2) writerProvider.get(), (d_2) storeProvider.get(), (f1.b_2) workerPoolProvider.get());
	}
}

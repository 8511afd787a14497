package app.transport;

import W0.i;
import W0.o_2;
import W0.t_2;

import U0.h_2;

import X0.e_2;
import X0.m_2;

import d1.x_2;

import e1.d_2;

import f1.b_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultScheduler implements EventScheduler {

	private static final Logger logger = Logger.getLogger(t_2.class.getName());
	private final Executor executor;
	private final e_2 backends;
	private final x_2 writer;
	private final d_2 store;
	private final b_2 workerPool;

	public DefaultScheduler(Executor executor, e_2 backendRegistry, x_2 eventStore, d_2 uploader, b_2 guard) {
		this.executor = executor;
		this.backends = backendRegistry;
		this.writer = eventStore;
		this.store = uploader;
		this.workerPool = guard;
	}

	@Override
	public void schedule(o_2 eventContext, i event, h_2 callback) {
		// All work runs on the executor, so schedule itself returns at once.
		this.executor.execute(() -> {
			try {
				m_2 backend = this.backends.get(eventContext.b());
				// An unregistered backend name fails the callback with an exception instead of
				// throwing.
				if (backend == null) {
					String str = String.format("Transport backend '%s' is not registered", eventContext.b());
					logger.warning(str);
					callback.a(new IllegalArgumentException(str));
					return;
				}
				final i transformed = backend.b(event);
				final DefaultScheduler utils = this;
				// Persisting is handed to workerPool rather than done inline on this thread.
				workerPool.a(() -> utils.persistEvent(eventContext, transformed));
				// A null argument reports success.
				callback.a(null);
			} catch (Exception e) {
				logger.warning("Error scheduling event " + e.getMessage());
				callback.a(e);
			}
		});
	}

	private Object persistEvent(o_2 eventContext, i event) {
		store.w(eventContext, event);
		writer.a(eventContext, 1);
		return null;
	}

}

/*
 * Singleton continuation with an empty coroutine context whose resumeWith ignores every result,
 * whether a value or a failure, so resuming it has no effect.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

final class EmptyContinuation implements Continuation {

	public static final EmptyContinuation instance = new EmptyContinuation();
	final private static CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;

	private EmptyContinuation() {
	}

	@Override
	public CoroutineContext getContext() {
		return emptyContext;
	}

	@Override
	public void resumeWith(Object result) {
	}
}

/*
 * Carries a failure alongside a coroutine context. fold, get, minusKey and plus all delegate to
 * the wrapped context, so lookups behave as on that context, and the contexts returned by plus and
 * minusKey no longer carry the failure.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class FailedContext implements CoroutineContext {

	public final Throwable failure;
	private final CoroutineContext context;

	public FailedContext(Throwable failure, CoroutineContext context) {
		this.context = context;
		this.failure = failure;
	}

	@Override
	public Object fold(Object obj, Function2 operation) {
		return this.context.fold(obj, operation);
	}

	@Override
	public Element get(Key key) {
		return this.context.get(key);
	}

	@Override
	public CoroutineContext minusKey(Key key) {
		return this.context.minusKey(key);
	}

	@Override
	public CoroutineContext plus(CoroutineContext lhsContext) {
		return this.context.plus(lhsContext);
	}
}

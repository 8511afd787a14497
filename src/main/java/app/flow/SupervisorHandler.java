/*
 * Scope coroutine that treats child failures in two ways: ChildCancelledException is absorbed, and
 * any other throwable goes to cancelImpl, whose result is returned.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;
import kotlinx.coroutines.internal.ScopeCoroutine;

final class SupervisorHandler extends ScopeCoroutine {

	public SupervisorHandler(CoroutineContext context, Continuation uCont) {
		super(context, uCont);
	}

	@Override
	public boolean childCancelled(Throwable th) {
		// ChildCancelledException is reported as handled and never cancels this coroutine.
		if (th instanceof ChildCancelledException) {
			return true;
		}
		return cancelImpl$kotlinx_coroutines_core(th);
	}
}

package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import c5.A_2;

final class SupervisorHandler extends A_2 {

	public SupervisorHandler(CoroutineContext context, Continuation uCont) {
		super(context, uCont);
	}

	@Override
	public boolean V(Throwable th) {
		// IgnoredChildException is reported as handled and never reaches Q.
		if (th instanceof IgnoredChildException) {
			return true;
		}
		return Q(th);
	}
}

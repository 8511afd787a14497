/*
 * Abstract test of whether an object matches, and which continuations it supplies.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class ContinuationSelector {

	public abstract boolean matches(Object obj);

	public abstract Continuation[] continuationsFor(Object obj);
}

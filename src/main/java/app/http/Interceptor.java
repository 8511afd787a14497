/*
 * Intercepts an image request chain as a suspending call that takes a continuation.
 */
package app.http;

import kotlin.coroutines.Continuation;

public interface Interceptor {

	Object intercept(coil.intercept.Interceptor.Chain chain, Continuation continuation);
}

/*
 * Callback interface exposing a coroutine context and accepting one resume result as a plain
 * Object.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public interface Continuation {

    CoroutineContext getContext();

    void resumeWith(Object result);
}

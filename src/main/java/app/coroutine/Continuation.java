package app.coroutine;

/**
 * Callback that receives a result through resumeWith and exposes its context.
 */
public interface Continuation {

    CoroutineContext getContext();

    void resumeWith(Object result);
}

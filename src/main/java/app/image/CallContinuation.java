/*
 * Bridges an OkHttp Call to a coroutine continuation. onResponse resumes with the response, and
 * onFailure resumes with the IOException unless the call was cancelled. invoke, called with a
 * cancellation cause, cancels the HTTP call.
 */
package app.image;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

final class CallContinuation implements Callback, Function1 {
    private final Call call;
    private final CancellableContinuation continuation;

    public CallContinuation(final Call call, final CancellableContinuation continuation) {
        this.call = call;
        this.continuation = continuation;
    }

    /**
     * The cause is ignored and any exception from cancel is swallowed, so this never throws.
     */
    public void cancelCall(final Throwable th) {
        try {
            this.call.cancel();
        } catch (Throwable unused) {
        }
    }

    @Override
    public Object invoke(Object throwable) {
        this.cancelCall((Throwable) throwable);
        return Unit.INSTANCE;
    }

    @Override
    public void onFailure(final Call call, final IOException iOException) {
        // Failures of a cancelled call, such as those that follow cancelCall, do not resume the
        // continuation.
        if (call.isCanceled())
            return;
        final Continuation continuation = this.continuation;
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(ResultKt.createFailure(iOException));
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        final Continuation continuation = this.continuation;
        // The response object is the success value, so a non-successful HTTP status still resumes
        // normally.
        continuation.resumeWith(response);
    }
}

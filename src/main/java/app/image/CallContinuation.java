package app.image;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import E4.e_2;
import O4.l_2;
import X4.n_2;
import z4.J_2;
import z4.s_2;
import z4.t_2;

/**
 * Bridges an OkHttp callback to the continuation; invoke cancels the call.
 */
final class CallContinuation implements Callback, l_2 {
    private final Call call;
    private final n_2 continuation;

    public CallContinuation(final Call call, final n_2 continuation) {
        this.call = call;
        this.continuation = continuation;
    }

    /**
     * Errors from cancel() are swallowed so cancellation never throws. The throwable argument is
     * not used.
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
        return J_2.a;
    }

    @Override
    public void onFailure(final Call call, final IOException iOException) {
        // A failure on a canceled call leaves the continuation untouched.
        if (call.isCanceled())
            return;
        final e_2 continuation = this.continuation;
        s_2.a_2 companion = s_2.b;
        continuation.resumeWith(s_2.b(t_2.a(iOException)));
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        final e_2 continuation = this.continuation;
        // The response is handed on unclosed, so closing it falls to the code that resumes.
        continuation.resumeWith(s_2.b(response));
    }
}

/*
 * Stand-in for Play services auth (not served here): signs nobody in. The silent sign-in fails with
 * "sign-in required", and the interactive one is an activity that comes back cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Signs in without UI: there is no account, so the task fails. */
    public Task<GoogleSignInAccount> silentSignIn() {
        return Tasks.forException(new Exception(ConnectionResult.SIGN_IN_REQUIRED + ": Sign in required"));
    }

    /** The intent for the sign-in screen, to start for a result. */
    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }
}

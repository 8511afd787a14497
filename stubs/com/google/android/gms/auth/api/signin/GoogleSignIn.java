/*
 * Stand-in for Play services auth (not served here). There is no Google account on this device:
 * nobody has signed in, and every sign-in comes back not signed in.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /** The account of the last sign-in: none, since no sign-in succeeds. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    /** True when the account has granted every scope; no account has none. */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.hasScopes(scopes);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}

/*
 * Stand-in for Play services auth (not served here): a signed-in Google account with the scopes it
 * granted. The stand-in sign-in never produces one.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final Set<String> grantedScopes = new HashSet<>();

    GoogleSignInAccount(Scope... scopes) {
        for (Scope scope : scopes) {
            grantedScopes.add(scope.getScopeUri());
        }
    }

    boolean hasScopes(Scope... scopes) {
        for (Scope scope : scopes) {
            if (!grantedScopes.contains(scope.getScopeUri())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount" + Arrays.toString(grantedScopes.toArray());
    }
}

/*
 * Stand-in for Play services base (not served here): the outcome of connecting to Play services.
 * The app only declares a field of this type.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    /** Play services' code for "the user must sign in". */
    public static final int SIGN_IN_REQUIRED = 4;
}

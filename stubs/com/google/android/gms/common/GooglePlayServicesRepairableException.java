/*
 * Stand-in for Play services base (not served here): Play services are there but need an update or
 * must be enabled.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}

/*
 * Stand-in for Play services tasks (not served here): called with the result when a Task succeeds.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

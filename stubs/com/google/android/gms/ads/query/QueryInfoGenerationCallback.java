/*
 * Stand-in for Google Mobile Ads (not served here): the outcome of a query-info (signal) generation.
 */
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String errorString) {
    }
}

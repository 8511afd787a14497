/*
 * Stand-in for Google Mobile Ads (not served here): the signal of an ad request. Generating one
 * succeeds through the main looper with an empty query.
 */
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    public static void generate(Context context, AdFormat format, AdRequest request, final QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new QueryInfo());
            }
        });
    }

    public String getQuery() {
        return "";
    }
}

/*
 * Stand-in for the IAB Open Measurement SDK, PubMatic build (not served here): tracks whether the app is in the foreground and tells its listener.
 */
package com.iab.omid.library.pubmatic.internal;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private d_2.a_2 listener;
    private boolean started;

    public static b_2 g() {
        return INSTANCE;
    }

    public void a(d_2.a_2 listener) {
        this.listener = listener;
    }

    public void e() {
        started = true;
    }

    public void f() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}

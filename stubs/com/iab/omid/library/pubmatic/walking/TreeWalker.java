/*
 * Stand-in for the IAB Open Measurement SDK, PubMatic build (not served here): the view-tree walker, started, paused and stopped.
 */
package com.iab.omid.library.pubmatic.walking;

public final class TreeWalker {
    private static final TreeWalker INSTANCE = new TreeWalker();

    private boolean running;

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    public void h() {
        running = true;
    }

    public void g() {
        running = false;
    }

    public void j() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}

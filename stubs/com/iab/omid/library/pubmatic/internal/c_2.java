/*
 * Stand-in for the IAB Open Measurement SDK, PubMatic build (not served here): the registry of active ad sessions.
 */
package com.iab.omid.library.pubmatic.internal;

import com.iab.omid.library.pubmatic.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private final ArrayList<a_2> sessions = new ArrayList<>();

    public static c_2 c() {
        return INSTANCE;
    }

    public Collection<a_2> a() {
        return Collections.unmodifiableCollection(sessions);
    }

    public void add(a_2 session) {
        sessions.add(session);
    }
}

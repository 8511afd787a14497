/*
 * Collects set suppliers and turns them into a set of their results on the first get. Before that,
 * addSource queues suppliers; after it, addSource evaluates each new supplier at once into the
 * resolved set. get uses double-checked locking on the volatile field, so flushPending runs once.
 */
package app.deferred;

import provider.SetSupplier;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class DeferredSet implements SetSupplier {
    private volatile Set resolved = null;
    private volatile Set s = Collections.newSetFromMap(new ConcurrentHashMap<>());

    DeferredSet(Collection c) {
        s.addAll(c);
    }

    static DeferredSet fromCollection(Collection c) {
        // The cast means a collection that is not a Set throws ClassCastException.
        Set set = (Set) c;
        return new DeferredSet(set);
    }

    private synchronized void flushPending() {
        Set filled = Collections.newSetFromMap(new ConcurrentHashMap<>());
        for (SetSupplier ss : (Set<SetSupplier>) s) {
            filled.add(ss.get());
        }
        resolved = filled;
        // The pending set is dropped after resolution; from then on addSource writes only to
        // resolved.
        s = null;
    }

    synchronized void addSource(SetSupplier ss) {
        if (resolved == null) {
            s.add(ss);
        }
        else {
            resolved.add(ss.get());
        }
    }

    // Resolves the pending suppliers on first access.
    @Override
    public Set get() {
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    flushPending();
                }
            }
        }
        // Callers get a read-only view, through which results added later by addSource still
        // appear.
        return Collections.unmodifiableSet(resolved);
    }
}

package util.collect;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Next part of the collection helpers chain: the shared empty map.
 */
abstract class SequenceSupport {

    /** Returns the one read-only empty map. */
    public static Map empty() {
        return MapsKt.emptyMap();
    }
}

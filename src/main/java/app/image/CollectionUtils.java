/*
 * Makes read-only versions of lists and maps: Kotlin's shared empty instances for size 0,
 * singleton wrappers for size 1 and an unmodifiable copy otherwise.
 */
package app.image;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class CollectionUtils {
    public static final List immutableList(final List list) {
        int size = list.size();
        // Every non-empty result is detached from the input: a size-1 list keeps only its single
        // element and larger ones are copied first, so later changes to list don't show through.
        return size != 0 ? (size != 1 ? Collections.unmodifiableList(new ArrayList<Object>(list)) : Collections.singletonList(CollectionsKt.single(list))) : CollectionsKt.emptyList();
    }

    public static final Map immutableMap(final Map map) {

        int size = map.size();
        Map map2;
        if (size != 0) {
            if (size != 1) {
                // LinkedHashMap keeps the input's iteration order in the copy.
                map2 = Collections.unmodifiableMap(new LinkedHashMap(map));
            } else {
                Map.Entry entry = (Map.Entry) CollectionsKt.first(map.entrySet());
                map2 = Collections.singletonMap(entry.getKey(), entry.getValue());
            }
        } else {
            map2 = MapsKt.emptyMap();
        }
        return map2;
    }
}

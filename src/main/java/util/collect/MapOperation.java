/*
 * Map with Kotlin's KMappedMarker that also declares a getWithDefault(key) lookup.
 */
package util.collect;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

interface MapOperation extends Map, KMappedMarker {
	Object getWithDefault(Object key);
}

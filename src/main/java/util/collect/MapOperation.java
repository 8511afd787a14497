package util.collect;

import markers.ReadOnlyMarker;

import java.util.Map;

/**
 * A raw Map with ReadOnlyMarker, adding getWithDefault(key).
 */
interface MapOperation extends Map, ReadOnlyMarker {
	Object getWithDefault(Object key);
}

/*
 * Wraps Arrays.asList: a fixed-size list whose writes go through to the array.
 */
package util.collect;

import java.util.Arrays;
import java.util.List;

abstract class ArrayListAdapter {
	static List asList(Object[] array) {
		return Arrays.asList(array);
	}
}

/*
 * Three distinct sentinel symbols, compared by identity, named for the null, uninitialized and
 * done states.
 */
package app.flow;

import kotlinx.coroutines.internal.Symbol;

public abstract class Markers {

	public static final Symbol nullToken = new Symbol("NULL");
	public static final Symbol uninitializedToken = new Symbol("UNINITIALIZED");
	public static final Symbol doneToken = new Symbol("DONE");
}

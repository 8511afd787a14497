package app.flow;

import c5.E_2;

public abstract class Markers {

	/**
	 * Shared sentinel objects, each created once and labelled by its string.
	 */
	public static final E_2 nullToken = new E_2("NULL");
	public static final E_2 uninitializedToken = new E_2("UNINITIALIZED");
	public static final E_2 doneToken = new E_2("DONE");
}

/*
 * Supplies a function that returns its argument unchanged, null included.
 */
package app.fn;

import com.smaato.sdk.core.util.fi.NullableFunction;

public abstract class Identities {

	public static NullableFunction identity() {
		return o -> o;
	}
}

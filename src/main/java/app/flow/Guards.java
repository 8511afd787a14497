/*
 * Rethrows an abort exception unless its owner is the expected token, compared by identity.
 */
package app.flow;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public abstract class Guards {

	public static final void rethrowIfMismatch(AbortFlowException ex, Object expectedToken) {
		if (ex.owner != expectedToken) {
			throw ex;
		}
	}
}

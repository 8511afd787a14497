package app.flow;

public abstract class Guards {

	public static final void rethrowIfMismatch(MismatchException ex, Object expectedToken) {
		// Compared by identity, so only the exact expected token is swallowed.
		if (ex.expected != expectedToken) {
			throw ex;
		}
	}
}

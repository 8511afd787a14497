/*
 * Holds the locked and visible flags, which start false and true.
 */
package app.http;

public final class FlagState {

	private boolean locked;
	private boolean visible = true;

	public final boolean getLocked() {
		return this.locked;
	}

	public final boolean getVisible() {
		return this.visible;
	}
}

/*
 * Holds an on/off flag that starts false and has only a getter.
 */
package app.http;

public final class FeatureToggle {

	private boolean enabled;

	public final boolean getEnabled() {
		return enabled;
	}
}

/*
 * Holds a timeout in milliseconds, fixed at construction.
 */
package app.http;

public final class TimeoutSetting {

	private final int millis;

	public TimeoutSetting(int millis) {
		this.millis = millis;
	}
}

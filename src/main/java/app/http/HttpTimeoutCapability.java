/*
 * Singleton engine capability marker. equals accepts any HttpTimeoutCapability and hashCode is a
 * fixed constant, so equal instances hash alike and work as map keys.
 */
package app.http;

import io.ktor.client.engine.HttpClientEngineCapability;

public final class HttpTimeoutCapability implements HttpClientEngineCapability {

	public static final HttpTimeoutCapability instance = new HttpTimeoutCapability();

	private HttpTimeoutCapability() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		return o instanceof HttpTimeoutCapability;
	}

	@Override
	public int hashCode() {
		return 2058496954;
	}

	@Override
	public String toString() {
		return "HttpTimeoutCapability";
	}
}

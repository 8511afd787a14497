package app.http;

import Z3.h_2;

public final class HttpTimeoutCapability implements h_2 {

	public static final HttpTimeoutCapability instance = new HttpTimeoutCapability();

	private HttpTimeoutCapability() {
	}

	/**
	 * Any two instances are equal, so the fixed hash code stays consistent with equals.
	 */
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

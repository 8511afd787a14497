/*
 * Holds HTTP settings: an insertion-ordered key set and entry map, a charset that starts null, and
 * a default charset of UTF-8. The getters return the live collections rather than copies.
 */
package app.http;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class HttpSettings {

	private Charset charset;
	private final Set keys = new LinkedHashSet();
	private final Map entries = new LinkedHashMap();
	private Charset defaultCharset;

	public HttpSettings() {
		defaultCharset = kotlin.text.Charsets.UTF_8;
	}

	public final Map getEntries() {
		return this.entries;
	}

	public final Set getKeys() {
		return this.keys;
	}

	public final Charset getDefaultCharset() {
		return this.defaultCharset;
	}

	public final Charset getCharset() {
		return this.charset;
	}
}

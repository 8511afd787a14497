/*
 * Keeps an app's remote JSON settings: a base JSON given to the constructor is overlaid with a
 * server reply that is downloaded, saved to a private file with its bytes still shifted, and read
 * back and merged on the next start. The constructor loads stored timestamps and an id from shared
 * preferences, then decodes and merges the cached reply. requestUpdate runs fetchConfig on a new
 * thread, which builds the request URL, caches and merges the reply, then calls finishUpdate to
 * push the result to the ad manager and A/B test tracking. The getters read the merged values,
 * some falling back to the base JSON.
 */
package app.analytics;

import abtest.AbTestVariants;
import abtest.EventReporter;
import ad.priority.AdEventLogger;
import ad.priority.AdSdk;
import lorveno.AdManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.raldarel.spider.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsConfig {
	/**
	 * Base settings; each merge starts again from a copy of this, so it is never modified.
	 */
	private JSONObject serverConfig;
	/**
	 * Base plus the last applied server reply; the getters read this.
	 */
	private JSONObject mergedConfig;

	/**
	 * Stored under "fi", "lc" and "uuid" in the "cc_logs" preferences.
	 */
	private long firstLaunchTime;
	private long lastCheckTime;
	private long uuid;

	/**
	 * Set to -1 when package info can't be read; getUpdateNotice treats -1 as unknown.
	 */
	private int versionCode;

	private long startTime = System.currentTimeMillis();

	/**
	 * Milliseconds since this object was constructed.
	 */
	public long elapsedSinceStart() {
		return System.currentTimeMillis() - startTime;
	}

	private SharedPreferences prefs;
	/**
	 * Only takes effect on API 28 and above; older devices always use http.
	 */
	private boolean useHttps = true;

	/**
	 * When not empty, it is added to the package name in the request's id parameter.
	 */
	private String appSuffix = "";

	private String host;

	/**
	 * Holds the raw reply exactly as downloaded, before the byte shift is applied.
	 */
	private static String CACHE_FILE_NAME = "ccdata.db";

	private static int cipherKey = 43;

	/**
	 * Returns null on any failure, so the constructor falls back to versionCode -1.
	 */
	private static PackageInfo readPackageInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			return pm.getPackageInfo(context.getPackageName(), 16384);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Copies top-level keys only; nested objects and arrays are shared with the source.
	 */
	private JSONObject copyJson(JSONObject json) {
		JSONObject newJson = new JSONObject();
		Iterator<String> it = json.keys();
		while (it.hasNext()) {
			String key = it.next();

			try {
				newJson.put(key, json.get(key));
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return newJson;
	}

	private void logTimestamp() {
		// Reports the merged "timestamp" value, or "local" when no reply supplied one.
		AdEventLogger.configStamp(mergedConfig.optString("timestamp", "local"));
	}

	public AnalyticsConfig(Context ctx, String serverConfig, String host) {
		try {
			this.serverConfig = new JSONObject(serverConfig);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		// Starting from a copy of the base means the getters work even when no cache exists.
		mergedConfig = copyJson(this.serverConfig);
		this.host = host;
		loadPrefs(ctx);
		PackageInfo info = readPackageInfo(ctx);

		versionCode = (info != null) ? info.versionCode : -1;

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			// A missing or unreadable cache leaves the buffer empty, so the merge is skipped and
			// the base settings stay in effect.
			readFileInto(ctx, CACHE_FILE_NAME, buffer);
			buffer.close();
			int size = buffer.size();
			if (size > 0) {
				byte[] data = buffer.toByteArray();
				decodeBytes(data, size);

				applyConfig(data, size);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads in 1 KB chunks until read returns 0 or less; IO errors are only printed.
	 */
	private void readFileInto(Context ctx, String fileName, ByteArrayOutputStream buffer) {
		try {
			FileInputStream input = ctx.openFileInput(fileName);
			byte[] readData = new byte[1024];
			int count;
			while ((count = input.read(readData)) > 0) {
				buffer.write(readData, 0, count);
			}
			input.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void writeFile(Context ctx, String fileName, byte[] data, int length) {
		try (FileOutputStream output = ctx.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			output.write(data, 0, length);
			output.flush();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * When updated, hands this config to the ad manager and the "_event_server" settings to the
	 * event reporter. Whether or not it updated, with in-house logging on it builds the A/B test
	 * map: a copy of the base "abtest" overlaid by the merged one, so merged entries win on shared
	 * keys.
	 */
	private void finishUpdate(boolean updated, int result) {

		logTimestamp();
		if (updated) {
			AdManager.updateConfig(this);
			if (AdEventLogger.inhouseEnabled) {
				JSONObject server = getObject("_event_server");
				if (server != null) {
					EventReporter.getInstance().applyConfig(server);
				}
			}

		}

		if (AdEventLogger.inhouseEnabled) {
			JSONObject tests = getObjectOrDefault("abtest"), defaults = getDefaultObject("abtest");
			if (defaults != null) {
				// Copying keeps the base JSON unchanged while merged keys are written over it.
				defaults = copyJson(defaults);
				if (tests != null) {
					Iterator<String> it = tests.keys();
					while (it.hasNext()) {
						String key = it.next();

						try {
							defaults.put(key, tests.get(key));
						}
						catch (JSONException e) {
						}
					}
				}
				tests = defaults;
			}
			if (tests != null)
				new AbTestVariants(tests).trackVariantChanges(AdManager.getContext());
		}
	}

	// Shifts every byte of the cached data by the key.
	private void decodeBytes(byte[] data, int size) {
		for (int i = 0; i < size; i++) {
			// Java's % can leave a negative sum, but the byte cast wraps it anyway, so this adds
			// 43 modulo 256: stored 16 becomes 59, and stored 230 (byte -26) becomes 17.
			data[i] = (byte) ((data[i] + cipherKey) % 256);
		}
	}

	private void loadPrefs(Context ctx) {
		prefs = ctx.getSharedPreferences("cc_logs", Context.MODE_PRIVATE);
		firstLaunchTime = prefs.getLong("fi", 0);
		lastCheckTime = prefs.getLong("lc", 0);

		uuid = prefs.getLong("uuid", 0);

		if (firstLaunchTime == 0) {
			firstLaunchTime = System.currentTimeMillis();

			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("fi", System.currentTimeMillis());
			editor.commit();
		}

		// A zero id counts as unset; the new id is seeded from the clock and persisted, and a
		// generated 0 would be replaced at the next construction.
		if (uuid == 0) {
			Random generator = new Random(System.currentTimeMillis());
			uuid = generator.nextLong();

			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("uuid", uuid);
			editor.commit();
		}
	}

	/**
	 * Called at the start of each fetch, so a failed download still counts toward the four-hour
	 * throttle.
	 */
	private void saveLastCheck() {
		lastCheckTime = System.currentTimeMillis();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("lc", lastCheckTime);
		editor.commit();
	}

	/**
	 * Returns false and keeps the current merged config when the reply isn't JSON or has retcode
	 * 0. Otherwise the merge is rebuilt from the base, so keys from an earlier reply that are
	 * missing from this one fall back to their base values.
	 */
	private boolean applyConfig(byte[] data, int size) {
		try {
			String rawData = new String(data, 0, size);
			AdEventLogger.logDebug(rawData);
			JSONObject newConfig = new JSONObject(rawData);
			if (newConfig.has("retcode") && newConfig.getInt("retcode") == 0)
				return false;

			mergedConfig = copyJson(serverConfig);
			Iterator<String> it = newConfig.keys();

			while (it.hasNext()) {
				String key = it.next();

				mergedConfig.put(key, newConfig.get(key));
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Blocks on network IO; requestUpdate calls it on a worker thread. Status ends as 0 applied, 1
	 * download failed, 2 failed after download, or 3 not applied.
	 */
	public void fetchConfig(Context context) {
		// 0 applied, 1 download failed, 2 processing failed, 3 not applied
		int status = 3;

		AdEventLogger.configUDRequest();

		saveLastCheck();

		long requestTime = System.currentTimeMillis();

		String scheme = "http";

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && useHttps) {
			scheme = "https";
		}

		String urlString = String.format("%s://%s/cgi-bin/android/useslog", scheme, context.getString(R.string.services_server));
		StringBuilder urlBuilder = new StringBuilder(urlString);

		String appId = context.getPackageName();

		if (!appSuffix.equals("")) {
			appId += "." + appSuffix;
		}

		// Locale.US keeps the numbers in ASCII digits whatever the device language.
		urlBuilder.append(String.format(Locale.US, "?id=%s&v=%d&cv=%s&uuid=%d&ct=xx", appId, versionCode, "1.2.64.2", uuid));

		boolean downloaded = false;

		try {
			URL url = new URL(urlBuilder.toString());

			AdEventLogger.logDebug(String.format("config download from %s", urlBuilder));

			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			ByteArrayOutputStream cacheStream = new ByteArrayOutputStream();

			try {
				connection.setRequestProperty("Connection", "close");
				InputStream in = connection.getInputStream();
				BufferedInputStream bin = new BufferedInputStream(in);

				byte[] readData = new byte[1024];
				int len;
				while ((len = bin.read(readData)) != -1) {
					cacheStream.write(readData, 0, len);
				}

				bin.close();
			}
			catch (Exception e) {
				AdEventLogger.logDebug(String.format("config update failed: %s", e.getLocalizedMessage()));
				e.printStackTrace();
			}
			finally {
				connection.disconnect();
			}

			cacheStream.close();

			// An empty reply reports status 1 and returns before the final report below.
			if (cacheStream.size() <= 0) {
				AdEventLogger.configUDResult(1, System.currentTimeMillis() - requestTime);
				finishUpdate(false, 1);
				return;
			}

			AdEventLogger.logDebug("config update successful");

			AdEventLogger.logDebug(String.format("final url %s", connection.getURL().toString()));

			downloaded = true;

			byte[] cacheData = cacheStream.toByteArray();
			int size = cacheStream.size();
			// The shifted bytes are saved before decoding, so the constructor's decode on the next
			// start sees the same form.
			writeFile(context, CACHE_FILE_NAME, cacheData, size);

			decodeBytes(cacheData, size);

			status = applyConfig(cacheData, size) ? 0 : 3;
		}
		catch (Exception e) {
			// Failures after the bytes arrived (saving or parsing) count as 2; earlier ones, such
			// as URL or connection errors, count as 1.
			status = downloaded ? 2 : 1;
			e.printStackTrace();
		}

		AdEventLogger.configUDResult(status, System.currentTimeMillis() - requestTime);

		try {
			// Guarded so a failure in the listeners can't end the worker thread with an uncaught
			// exception.
			finishUpdate(status == 0, status);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean requestUpdate(final Context context) {
		AdEventLogger.configUDCalled();
		// Skips the fetch only when the ad SDK is disabled and under 14,400,000 ms (four hours)
		// have passed since the last check; each accepted call starts its own thread.
		if (!AdSdk.getInstance().isEnabled() && System.currentTimeMillis() - lastCheckTime < 4 * 60 * 60 * 1000) {
			logTimestamp();
			return false;
		}

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				fetchConfig(context);
			}
		});

		thread.start();

		return true;
	}

	/**
	 * Returns an empty string when the key is absent.
	 */
	public String getString(String key) {
		return mergedConfig.optString(key);
	}

	public JSONObject getObject(String key) {
		return mergedConfig.optJSONObject(key);
	}

	public JSONObject getDefaultObject(String key) {
		return serverConfig.optJSONObject(key);
	}

	/**
	 * Shows notice "n" when the version is unknown, maxv is empty, or maxv is at least the
	 * version. Example: maxv "120" with version 118 gives the notice; with version 121 it gives
	 * "".
	 */
	public String getUpdateNotice() {
		if (versionCode == -1) {
			return getString("n");
		}
		String maxv = getString("maxv");
		if (maxv.equals("")) {
			return getString("n");
		}

		return (Integer.parseInt(maxv) >= versionCode) ? getString("n") : "";
	}

	/**
	 * Prefers the merged value and falls back to the base JSON only when the merged one has no
	 * object under that key.
	 */
	public JSONObject getObjectOrDefault(String key) {
		JSONObject object = mergedConfig.optJSONObject(key);
		if (object == null) {
			return serverConfig.optJSONObject(key);
		}

		return object;
	}
}

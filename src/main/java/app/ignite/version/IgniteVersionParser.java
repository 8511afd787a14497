/*
 * Turns a JSON response into an IgniteVersion made of a validity flag and a version string, where
 * validity depends on a GET_PROPERTY feature being listed.
 */
package app.ignite.version;

import app.ignite.IgniteVersion;
import app.log.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class IgniteVersionParser {
    public static IgniteVersion parse(JSONObject json) {
        boolean valid = false;
        String version = "";
        try {
            // A missing or non-object "data" gives an invalid result with an empty version; a
            // missing "features" key still keeps the version string that was read.
            if (!json.has("data")) return new IgniteVersion(false, "");
            JSONObject data = json.optJSONObject("data");
            if (data == null) return new IgniteVersion(false, "");
            version = data.optString("igniteVersion", "");
            if (!data.has("features")) return new IgniteVersion(false, version);
            JSONArray features = data.optJSONArray("features");
            if (features != null) {
                // Scans from the last entry backwards and stops at the first GET_PROPERTY match,
                // ignoring case. For example,
                // {"data":{"igniteVersion":"2.1","features":[{"type":"get_property"}]}} yields
                // (true, "2.1").
                for (int i = features.length() - 1; i >= 0; i--) {
                    JSONObject feature = features.optJSONObject(i);
                    if (feature.has("type") && "GET_PROPERTY".equalsIgnoreCase(feature.optString("type", ""))) {
                        valid = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // After an exception the result keeps whatever valid and version held at that point.
            AppLog.log("IgniteVersionParser: exception on parse: %s", e.getMessage());
        }
        return new IgniteVersion(valid, version);
    }
}

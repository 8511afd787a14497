/*
 * Keeps the current A/B test variants as a key-to-value map parsed from JSON and compares them
 * with the set saved in shared preferences. trackVariantChanges reports one event per current
 * variant, with a suffix chosen by whether the key was already stored. It then merges current
 * values into the stored map, drops keys that are gone, and writes the result back only when
 * something changed.
 */
package abtest;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestVariants {
    /**
     * Holds only entries with a non-empty key and a non-empty string value; the constructor
     * replaces this initial empty map.
     */
    private HashMap variants = new HashMap();

    public AbTestVariants(JSONObject variantJsonObject) {
        this.variants = this.parseVariants(variantJsonObject);
    }

    public void trackVariantChanges(Context context) {
        boolean isUpdated = false;
        SharedPreferences prefs = context.getSharedPreferences("cc_logs", 0);
        // Missing data falls back to an empty JSON object and unparsable data to an empty map
        // below, so every current key then counts as new.
        String variantStr = prefs.getString("lyabtest", "{}");

        HashMap<String, String> lastVariants;
        try {
            lastVariants = this.parseVariants(new JSONObject(variantStr));
        } catch (JSONException e) {
            lastVariants = new HashMap();
        }

        for(Object key : this.variants.keySet()) {
            String keyStr = (String)key;
            Object eventName;
            // Example: stored {a:x} and current {a:z} give event a_AppOpen with type z and mark
            // the store for rewriting; a key absent from the store gives key_Player instead.
            if (lastVariants.containsKey(keyStr)) {
                eventName = keyStr + "_AppOpen";
                if (!((String)lastVariants.get(keyStr)).equals(this.variants.get(keyStr))) {
                    lastVariants.put(keyStr, (String)this.variants.get(keyStr));
                    isUpdated = true;
                }
            } else {
                eventName = keyStr + "_Player";
                lastVariants.put(keyStr, (String)this.variants.get(keyStr));
                isUpdated = true;
            }

            // The event is sent for each current key on every call, whether or not its value
            // changed.
            HashMap data = new HashMap();
            data.put("type", this.variants.get(keyStr));
            EventReporter.getInstance().trackFiltered((String)eventName, data);
        }

        // After the loop the stored map holds every current key, so it can only be larger when it
        // also holds keys that are no longer current.
        if (lastVariants.size() > this.variants.size()) {
            // Drop stored variants that are no longer present.
            Iterator staleIterator = lastVariants.keySet().iterator();
            while (staleIterator.hasNext()) {
                if (!this.variants.containsKey(staleIterator.next())) {
                    staleIterator.remove();
                }
            }

            isUpdated = true;
        }

        if (isUpdated) {
            try {
                JSONObject json = new JSONObject();

                for(Object key : lastVariants.keySet()) {
                    String keyStr = (String)key;
                    json.put(keyStr, lastVariants.get(keyStr));
                }

                variantStr = json.toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("lyabtest", variantStr);
                // commit writes synchronously; a JSONException while building the object skips the
                // write and leaves the stored value as it was.
                editor.commit();
            } catch (JSONException e) {
            }
        }

    }

    private HashMap parseVariants(JSONObject variantJsonObject) {
        HashMap<String, String> variants = new HashMap();

        try {
            Iterator iterator = variantJsonObject.keys();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                // Values that are not JSON strings are skipped rather than converted, and a
                // JSONException ends the scan and returns whatever was collected so far.
                if (!key.equals("") && !variants.containsKey(key) && variantJsonObject.get(key) instanceof String) {
                    String value = variantJsonObject.getString(key);
                    if (!value.equals("")) {
                        variants.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
        }

        return variants;
    }
}

/*
 * Caches one wrapper per preferences name, so every getInstance call with the same name returns
 * the same object over the same SharedPreferences. Getters read with fixed fallbacks, and each
 * setter makes its own single-key edit.
 */
package app.update.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * One named SharedPreferences file of the application. Missing keys read as "", 0 or false unless
 * a default is given; writes are applied asynchronously.
 */
public final class PrefsStore {

    /**
     * Keyed by file name, guarded by the synchronized getInstance, and never emptied.
     */
    private static final Map<String, PrefsStore> stores = new HashMap<>();

    private final SharedPreferences prefs;

    private PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Needs AppContextHolder.init first.
     */
    public static synchronized PrefsStore getInstance(String name) {
        PrefsStore store = stores.get(name);
        if (store == null) {
            // AppContextHolder.get() is null before init, which makes this line throw a
            // NullPointerException.
            store = new PrefsStore(AppContextHolder.get().getSharedPreferences(name, Context.MODE_PRIVATE));
            stores.put(name, store);
        }
        return store;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later, so a following
        // get already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}

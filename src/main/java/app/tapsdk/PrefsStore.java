/*
 * Reads values with caller-supplied defaults and writes each change through one editor kept for
 * the object's lifetime, applying it at once. The constructor is public, so building one directly
 * gives a separate object over the same file.
 */
package app.tapsdk;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PrefKey;

/**
 * Singleton over one private SharedPreferences file. Keys are PrefKey constant names, so
 * renaming a constant loses access to its stored value.
 */
public class PrefsStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static PrefsStore instance = null;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("BririLorSharedPreferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Synchronized so concurrent first calls create only one instance; later calls ignore their
     * context and return the first one.
     */
    synchronized public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    public boolean getBoolean(PrefKey key, boolean defaultValue) {
        return prefs.getBoolean(key.name(), defaultValue);
    }

    public int getInt(PrefKey key, int defaultValue) {
        return prefs.getInt(key.name(), defaultValue);
    }

    /**
     * Each getter returns the caller's default when the key has never been stored.
     */
    public String getString(PrefKey key, String defaultValue) {
        return prefs.getString(key.name(), defaultValue);
    }

    public void remove(PrefKey key) {
        // apply updates memory immediately and writes to disk in the background without reporting
        // failure.
        editor.remove(key.name());
        editor.apply();
    }

    public void putBoolean(PrefKey key, boolean value) {
        editor.putBoolean(key.name(), value);
        editor.apply();
    }

    public void putInt(PrefKey key, int value) {
        editor.putInt(key.name(), value);
        editor.apply();
    }

    public void putString(PrefKey key, String value) {
        editor.putString(key.name(), value);
        editor.apply();
    }

}

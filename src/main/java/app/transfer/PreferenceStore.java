/*
 * Stores float values under string keys in the context's private "PREFERENCES" file; getFloat
 * returns 0 for any key never written.
 */
package app.transfer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Обертка над SharedPreferences для хранения чисел с плавающей точкой
 */
public class PreferenceStore {

    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getFloat already sees the new value.
        editor.apply();
    }

}

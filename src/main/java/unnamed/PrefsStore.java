/*
 * Wraps one private SharedPreferences file named after the app's package. Each getter reads with a
 * fallback default. Each setter opens its own editor and applies a single value, so later reads
 * see it at once and the write to disk happens in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class PrefsStore {
    public SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * The stored text, or "" when nothing is stored under key.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * The stored number, or 0 when nothing is stored under key.
     */
    public Integer getInteger(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInteger(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

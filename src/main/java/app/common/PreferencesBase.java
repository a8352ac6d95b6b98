package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the preference stores. Each store keeps its values in its own SharedPreferences file,
 * named after the store's class.
 */
public class PreferencesBase {

    private final Context context;

    public PreferencesBase(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    /** Reads the stored settings; subclasses override. */
    public void loadSettings() {
    }

    /** Reads the stored state; subclasses override. */
    public void loadState() {
    }

    public void load() {
        loadSettings();
        loadState();
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}

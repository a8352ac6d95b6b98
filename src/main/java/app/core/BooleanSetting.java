package app.core;

import android.content.SharedPreferences;

/**
 * One boolean preference. load reads it (or the default); set changes it and writes it back to
 * the preferences it was loaded from.
 */
public class BooleanSetting {

    private final String key;
    private final boolean defaultValue;
    private boolean value;
    private SharedPreferences preferences;

    public BooleanSetting(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public void load(SharedPreferences preferences) {
        this.preferences = preferences;
        this.value = preferences.getBoolean(key, defaultValue);
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}

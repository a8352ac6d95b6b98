package com.solvenix.smoqgames26.match;

import android.content.SharedPreferences;

/**
 * One int preference. load reads it (or the default); set changes it and writes it back to the
 * preferences it was loaded from.
 */
public class IntSetting {

    private final String key;
    private final int defaultValue;
    private int value;
    private SharedPreferences preferences;

    public IntSetting(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public void load(SharedPreferences preferences) {
        this.preferences = preferences;
        this.value = preferences.getInt(key, defaultValue);
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }
}

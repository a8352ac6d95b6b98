package app.core;

import android.content.Context;

import app.prefs.PreferencesBase;

/**
 * General settings store of GameDataManager.
 */
public class SettingsStore extends PreferencesBase {

    public SettingsStore(Context context) {
        super(context);
    }
}

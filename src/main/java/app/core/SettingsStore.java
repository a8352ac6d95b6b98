package app.core;

import android.content.Context;

import app.common.PreferencesBase;

/**
 * General settings store of GameDataManager: on/off flags by name, all off until stored.
 */
public class SettingsStore extends PreferencesBase {

    public SettingsStore(Context context) {
        super(context);
    }

    public boolean isEnabled(String flag) {
        return getPreferences().getBoolean(flag, false);
    }

    public boolean isInstaPackHidden() {
        return isEnabled("insta_pack_hidden");
    }
}

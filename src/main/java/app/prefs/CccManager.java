package app.prefs;

import app.common.PreferencesBase;

import android.content.Context;

/**
 * The "ccc" preference store of GameManagers.
 */
public class CccManager extends PreferencesBase {

    public CccManager(Context context) {
        super(context);
    }
}

/*
 * Reads the saved locale from the app's default shared preferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LocaleStore {
    private Context context;

    public LocaleStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getLocale() {
        // Returns null when nothing has been stored under "locale".
        return getPreferences().getString("locale", null);
    }
}

package app.prefs;

import android.content.Context;

import app.common.PreferencesBase;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the preference stores under short keys; init loads them all, in registration order.
 */
public class PrefsGroup {

    private final Map<String, Object> stores = new LinkedHashMap<>();

    public PrefsGroup(Context context) {
    }

    public void register(String key, Object store) {
        stores.put(key, store);
    }

    public void init() {
        for (Object store : stores.values()) {
            if (store instanceof PreferencesBase) {
                ((PreferencesBase) store).load();
            }
        }
    }
}

/*
 * Two integer preferences under the keys "ppp" and "ddd", defaulting to 0 and 10. loadSettings
 * reads both from the shared preferences, after which the getters and setters go through each
 * setting.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.PreferencesBase;

public class SecondaryPrefs extends PreferencesBase {

    private IntSetting primaryPref = new IntSetting("ppp", 0);
    /**
     * Defaults to 10 rather than 0, unlike primaryPref.
     */
    private IntSetting secondaryPref = new IntSetting("ddd", 10);

    public SecondaryPrefs(Context activity) {
        super(activity);
    }


    @Override
    public void loadSettings() {
        SharedPreferences settings = getPreferences();
        primaryPref.load(settings);
        secondaryPref.load(settings);
    }

    public int getSecondary() {
        return secondaryPref.get();
    }

    public int getPrimary() {
        return primaryPref.get();
    }


    public void setSecondary(int i) {
        secondaryPref.set(i);
    }


    public void setPrimary(int i) {
        primaryPref.set(i);
    }


}

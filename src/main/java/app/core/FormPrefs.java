/*
 * Holds one integer preference under the key "form", default 0; loadSettings reads it from the
 * PreferencesBase preferences, and getForm and setForm go through the same IntSetting.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.PreferencesBase;

public class FormPrefs extends PreferencesBase {

    private IntSetting formPref = new IntSetting("form", 0);

    public FormPrefs(Context activity) {
        super(activity);
    }


    @Override
    public void loadSettings() {
        SharedPreferences settings = getPreferences();
        formPref.load(settings);
    }

    public int getForm() {
        return formPref.get();
    }

    public void setForm(int i) {
        formPref.set(i);
    }


}

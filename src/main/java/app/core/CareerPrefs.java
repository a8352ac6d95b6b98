/*
 * Holds three integer career settings, each built with a preferences key and a starting number.
 * load reads all three from the one SharedPreferences instance that the base class supplies.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.PreferencesBase;

public class CareerPrefs extends PreferencesBase {
    private IntSetting division = new IntSetting("division", 10);
    private IntSetting year = new IntSetting("year", 1);
    private IntSetting experience = new IntSetting("xp", 0);

    public CareerPrefs(Context context) {
        super(context);
    }

    @Override
    public void load() {
        SharedPreferences prefs = getPreferences();
        division.load(prefs);
        year.load(prefs);
        experience.load(prefs);
    }
}

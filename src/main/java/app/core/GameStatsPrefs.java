/*
 * Groups the game-stat preferences as settings keyed by short strings: wins, losses, score,
 * difficulty, form, lrd2 and the cl flag. All of them start at 0 except cl, which starts true.
 * loadSettings reads the stored values into them, and each getter and setter then goes through its
 * own setting. The selected index is a plain field and is not among the loaded settings.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.PreferencesBase;

public class GameStatsPrefs extends PreferencesBase {

    private IntSetting winsPref = new IntSetting("w", 0);

    private IntSetting lossesPref = new IntSetting("l", 0);

    private IntSetting scorePref = new IntSetting("scr", 0);

    private IntSetting difficultyPref = new IntSetting("dif", 0);
    private IntSetting formPref = new IntSetting("form", 0);

    private BooleanSetting clPref = new BooleanSetting("cl", true);
    private IntSetting lrd2Pref = new IntSetting("lrd2", 0);

    /**
     * Static and shared by every instance; while it is true, isTrialExpired reports false without
     * looking at the cl setting.
     */
    public static boolean isDemo = true;
    /**
     * Kept only in memory; loadSettings does not read it.
     */
    private int selectedIndex;


    public GameStatsPrefs(Context activity) {
        super(activity);
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void loadSettings() {
        SharedPreferences settings = getPreferences();
        winsPref.load(settings);
        lossesPref.load(settings);
        scorePref.load(settings);
        difficultyPref.load(settings);
        formPref.load(settings);
        lrd2Pref.load(settings);
        clPref.load(settings);

    }

    public int getDifficulty() {
        return difficultyPref.get();
    }

    public int getForm() {
        return formPref.get();
    }

    public int getLrd2() {
        return lrd2Pref.get();
    }

    public int getLosses() {
        return lossesPref.get();
    }

    public int getScore() {
        return scorePref.get();
    }

    public int getWins() {
        return winsPref.get();
    }

    /**
     * Once isDemo is false, the result follows the cl setting, whose default is true.
     */
    public boolean isTrialExpired() {
        if (isDemo) {
            return false;
        }
        return clPref.get();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setClFlag(boolean clFlag) {
        clPref.set(clFlag);
    }

    public void setDifficulty(int i) {
        difficultyPref.set(i);
    }

    public void setForm(int i) {
        formPref.set(i);
    }

    public void setLrd2(int i) {
        lrd2Pref.set(i);
    }

    public void setLosses(int i) {
        lossesPref.set(i);
    }


    public void setScore(int i) {
        scorePref.set(i);
    }


    public void setWins(int i) {
        winsPref.set(i);
    }

}

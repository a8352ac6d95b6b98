/*
 * Stores the player's match appearance choices as six integer settings in the base class's shared
 * preferences, each under a short key with a default. load refreshes all six. createMatchConfig
 * combines the grass pattern index, the tif option and three colours into a PitchStyle.
 */
package com.solvenix.smoqgames26.match;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import app.core.IntSetting;
import app.common.PreferencesBase;

public class MatchPreferences extends PreferencesBase {

    private IntSetting lineColor = new IntSetting("lc", Color.WHITE);
    private IntSetting grassColor = new IntSetting("gc", Color.WHITE);
    private IntSetting fieldColor = new IntSetting("fc", 0xfffc1f00);
    private IntSetting tifOption = new IntSetting("tif", 1);
    /**
     * Index into GrassCatalog.instance.entries; the default of 0 selects the first entry.
     */
    private IntSetting grassPattern = new IntSetting("gp", 0);
    private IntSetting ballStyle = new IntSetting("ball", 0);

    @Override
    public void load() {
        // All six settings read from the same preferences object, so any new setting must also be
        // loaded here.
        SharedPreferences sharedPreferences = getPreferences();
        lineColor.load(sharedPreferences);
        grassColor.load(sharedPreferences);
        fieldColor.load(sharedPreferences);
        tifOption.load(sharedPreferences);
        grassPattern.load(sharedPreferences);
        ballStyle.load(sharedPreferences);
    }

    public int getBallStyle() {
        return ballStyle.get();
    }

    public int getFieldColor() {
        return fieldColor.get();
    }

    public int getGrassColor() {
        return grassColor.get();
    }

    public int getGrassPattern() {
        return grassPattern.get();
    }

    public int getLineColor() {
        return lineColor.get();
    }

    public PitchStyle createMatchConfig() {
        // The stored index must lie in 0 to 11; any other value makes get throw
        // IndexOutOfBoundsException. A new PitchStyle is built on each call, so changes made
        // through the setters show up on the next call.
        GrassEntry g = GrassCatalog.instance.entries.get(this.getGrassPattern());
        return new PitchStyle(g, this.getTifOption(), this.getLineColor(), this.getGrassColor(), this.getFieldColor());
    }

    public int getTifOption() {
        return tifOption.get();
    }

    public void setBallStyle(int i) {
        ballStyle.set(i);
    }

    public void setFieldColor(int i) {
        fieldColor.set(i);
    }

    public void setGrassColor(int i) {
        grassColor.set(i);
    }

    public void setGrassPattern(int i) {
        grassPattern.set(i);
    }

    public void setLineColor(int i) {
        lineColor.set(i);
    }

    public void setTifOption(int i) {
        tifOption.set(i);
    }

    public MatchPreferences(Context context) {
        super(context);
    }
}

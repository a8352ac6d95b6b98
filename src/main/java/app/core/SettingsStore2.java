/*
 * Keeps small device settings in the default SharedPreferences: a per-install ad seed and the
 * banner direction flag that AdBaseActivity reads to pick the top or bottom container.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class SettingsStore2 {
    /**
     * The first call draws a seed from 0 to 99 and stores it, and later calls return the stored
     * seed. The write uses apply, so it is saved asynchronously.
     */
    public static int getAdSeed(MainActivity mainActivity) {
        SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        if (!ps.contains("seed_ad")) {
            SharedPreferences.Editor editor = ps.edit();
            int seed = mainActivity.random.nextInt(100);
            editor.putInt("seed_ad", seed);
            editor.apply();
            return seed;
        } else {
            return ps.getInt("seed_ad", 0);
        }
    }

    /**
     * When the setting is absent it reads false, which places the banner at the bottom.
     */
    public static boolean isDirectionOn(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getBoolean("direction",false);

    }

    public static void setDirectionOn(Context context,boolean value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putBoolean("direction",value);
        editor.apply();
    }
}

/*
 * Keeps one boolean per season in its own preference file, under "bonus_" plus the season number.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the season bonus was claimed, per season.
 */
public class BonusStore {
    private final SharedPreferences prefs;

    public BonusStore(Context context) {
        prefs = context.getSharedPreferences("season_bonus", Context.MODE_PRIVATE);
    }

    public void claim(int seasonNum) {
        prefs.edit().putBoolean("bonus_" + seasonNum, true).apply();
    }

    public boolean isClaimed(int seasonNum) {
        // A season with no stored flag reads false. Nothing here sets a flag back to false.
        return prefs.getBoolean("bonus_" + seasonNum, false);
    }
}

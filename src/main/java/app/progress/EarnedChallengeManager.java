/*
 * Records each rewarded logo-quiz season as a key holding the season number with the value true,
 * and getEarned turns every stored key back into a season number.
 */
package app.progress;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.common.PreferencesBase;

/**
 * Seasons of the logo quiz whose completion was already celebrated and rewarded.
 */
public class EarnedChallengeManager extends PreferencesBase {

    public EarnedChallengeManager(Context context) {
        super(context);
    }

    public void earn(int season) {
        putBoolean(String.valueOf(season), true);
    }

    public Set<Integer> getEarned() {
        Set<Integer> seasons = new HashSet<>();
        // Only keys are read, so a season counts as earned once its key exists; each key has to be
        // a number for parseInt.
        for (String key : getPreferences().getAll().keySet()) {
            seasons.add(Integer.parseInt(key));
        }
        return seasons;
    }
}

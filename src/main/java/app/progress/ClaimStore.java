/*
 * Keeps each transfers-quiz level whose reward was claimed as its own key, the level number as
 * text with the value true, and reads every key back as an integer level.
 */
package app.progress;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.common.PreferencesBase;

/**
 * Levels of the transfers quiz whose reward was claimed.
 */
public class ClaimStore extends PreferencesBase {

    public ClaimStore(Context context) {
        super(context);
    }

    public Set<Integer> getClaimedLevels() {
        Set<Integer> levels = new HashSet<>();
        // Every key counts, whatever its value, and each key has to be a number or parseInt
        // throws.
        for (String key : getPreferences().getAll().keySet()) {
            levels.add(Integer.parseInt(key));
        }
        return levels;
    }

    public void markClaimed(int level) {
        putBoolean(String.valueOf(level), true);
    }
}

/*
 * Keeps each which-team level whose reward was collected as a key holding the level number with
 * the value true, and getCollected turns every stored key back into a level.
 */
package app.progress;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.common.PreferencesBase;

/**
 * Levels of the which-team quiz whose reward was collected.
 */
public class RewardStore extends PreferencesBase {

    public RewardStore(Context context) {
        super(context);
    }

    public Set<Integer> getCollected() {
        Set<Integer> levels = new HashSet<>();
        // Values are not read, so a level counts once its key exists; each key has to be a number
        // or parseInt throws.
        for (String key : getPreferences().getAll().keySet()) {
            levels.add(Integer.parseInt(key));
        }
        return levels;
    }

    public void markCollected(int level) {
        putBoolean(String.valueOf(level), true);
    }
}

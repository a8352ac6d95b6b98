package app.progress;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.common.PreferencesBase;

/**
 * Answers of the which-team quiz, one boolean per puzzle under the key "season_level".
 */
public class CardFactory extends PreferencesBase {

    public CardFactory(Context context) {
        super(context);
    }

    private static String key(int season, int level) {
        return season + "_" + level;
    }

    /**
     * Null when the puzzle was never answered.
     */
    public SolveRecord getRecord(int season, int level) {
        String key = key(season, level);
        if (!getPreferences().contains(key)) {
            return null;
        }
        return new SolveRecord(getPreferences().getBoolean(key, false));
    }

    public void saveRecord(int level, int season, boolean solved) {
        putBoolean(key(season, level), solved);
    }

    /**
     * Levels of the season answered right.
     */
    public Set<Integer> getSolvedIndices(int season) {
        Set<Integer> levels = new HashSet<>();
        String prefix = season + "_";
        for (String key : getPreferences().getAll().keySet()) {
            if (key.startsWith(prefix) && getPreferences().getBoolean(key, false)) {
                levels.add(Integer.parseInt(key.substring(prefix.length())));
            }
        }
        return levels;
    }
}

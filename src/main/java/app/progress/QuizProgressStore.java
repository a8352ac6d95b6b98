/*
 * Saves one boolean per transfers-quiz puzzle under a key that joins season and level with an
 * underscore, and reads the results back one at a time or all at once. getCompletedLevels builds
 * on getRecords, which parses every key in the store, so each key has to keep the season_level
 * form.
 */
package app.progress;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.PreferencesBase;

/**
 * Results of the transfers quiz, one boolean per puzzle under the key "season_level".
 */
public class QuizProgressStore extends PreferencesBase {

    public QuizProgressStore(Context context) {
        super(context);
    }

    /**
     * For example season 2, level 7 gives the key 2_7.
     */
    private static String key(int season, int level) {
        return season + "_" + level;
    }

    /**
     * The parameters come level first, but the key is built season first.
     */
    public void saveResult(int level, int season, boolean completed) {
        putBoolean(key(season, level), completed);
    }

    /**
     * Null when the puzzle was never answered right.
     */
    public LevelRecord getRecord(int season, int level) {
        String key = key(season, level);
        // A key stored as false still counts as present, so a wrong answer gives a record with
        // completed false rather than null.
        if (!getPreferences().contains(key)) {
            return null;
        }
        return new LevelRecord(season, level, getPreferences().getBoolean(key, false));
    }

    public List<LevelRecord> getRecords() {
        List<LevelRecord> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : getPreferences().getAll().entrySet()) {
            // Splitting 2_7 gives 2 and 7; any value other than Boolean true reads as not
            // completed.
            String[] parts = entry.getKey().split("_");
            records.add(new LevelRecord(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Boolean.TRUE.equals(entry.getValue())));
        }
        return records;
    }

    /**
     * Levels of the season answered right.
     */
    public Set<Integer> getCompletedLevels(int season) {
        Set<Integer> levels = new HashSet<>();
        // Works through every record of every season rather than filtering keys by prefix.
        for (LevelRecord record : getRecords()) {
            if (record.season == season && record.completed) {
                levels.add(record.level);
            }
        }
        return levels;
    }
}

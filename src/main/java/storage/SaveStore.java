/*
 * Saves logo quiz games in the preference store from PreferencesBase, as a state string plus a
 * finished flag per season and level. load rebuilds one record. getSavedLevels scans all keys for
 * a season's state keys and keeps the finished records.
 */
package storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.common.PreferencesBase;

/**
 * Saved logo quiz games. Each logo keeps its state under "season_level" and its finished flag
 * under "season_level_done".
 */
public class SaveStore extends PreferencesBase {

    public SaveStore(Context context) {
        super(context);
    }

    private static String key(int season, int level) {
        // Season 2, level 5 gives "2_5", and its flag sits under "2_5_done".
        return season + "_" + level;
    }

    public void save(int level, int season, String state, boolean finished) {
        getPreferences().edit()
                .putString(key(season, level), state)
                .putBoolean(key(season, level) + "_done", finished)
                .apply();
    }

    /**
     * Null when nothing was saved for the logo.
     */
    public SaveRecord load(int season, int level) {
        String key = key(season, level);
        // Only the state key decides whether a save exists. The flag key alone is not enough.
        if (!getPreferences().contains(key)) {
            return null;
        }
        SaveRecord record = new SaveRecord();
        record.season = season;
        record.level = level;
        record.state = getPreferences().getString(key, null);
        record.finished = getPreferences().getBoolean(key + "_done", false);
        return record;
    }

    /**
     * The finished logos of the season.
     */
    public List<SaveRecord> getSavedLevels(int season) {
        List<SaveRecord> records = new ArrayList<>();
        String prefix = season + "_";
        // Other seasons fail the prefix test: season 1 has prefix "1_", and "12_3" does not start
        // with it.
        for (String key : getPreferences().getAll().keySet()) {
            if (key.startsWith(prefix) && !key.endsWith("_done")) {
                // The rest of the key must be a plain level number, or parseInt throws. The key
                // exists, so load does not return null here.
                SaveRecord record = load(season, Integer.parseInt(key.substring(prefix.length())));
                // Unfinished saves are skipped. The result follows the iteration order of getAll,
                // which sets no order.
                if (record.finished) {
                    records.add(record);
                }
            }
        }
        return records;
    }
}

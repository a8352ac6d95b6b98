/*
 * Loads the default level table and lays saved progress over it. Claimed flags come from the claim
 * store for every level except the first. Saved quiz records are counted per season to give
 * solvedCount and completedCount. Each cumulative requiredCount is then reduced by the puzzles
 * solved in the levels before it.
 */
package app.catalog;

import com.solvenix.smoqgames26.veltetor.LogoLevel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.MainActivity;
import app.progress.ClaimStore;
import app.progress.LevelRecord;
import app.progress.QuizProgressStore;

public abstract class SeasonLevels {
    public static List<LogoLevel> loadLevels(MainActivity mainActivity) {
        List<LogoLevel> levels = SeasonDefaults.createDefaults();

        Set<Integer> completedLevels = new ClaimStore(mainActivity).getClaimedLevels();

        // Starting at 1 leaves the first level claimed, as the defaults set it.
        for (int i = 1; i < levels.size(); i++) {
            LogoLevel level = levels.get(i);
            level.claimed = completedLevels.contains(i);
        }


        QuizProgressStore progressStore = new QuizProgressStore(mainActivity);

        List<LevelRecord> records = progressStore.getRecords();
        Map<Integer, Integer> map = new HashMap<>();

        // Counts records per season; a season with no records stays absent and reads as 0 below.
        for (int i = 0; i < records.size(); i++) {
            LevelRecord record = records.get(i);
            Integer count = map.get(record.season);
            if (count == null) {
                count = 1;
            } else {
                count ++;
            }
            map.put(record.season, count);
        }

        // Counts records per season as well, but also looks each record up in the catalog, so a
        // record whose level is outside its page throws.
        Map<Integer, Integer> maxCells = countByGroup(records);

        for (int i = 0; i < levels.size(); i++) {
            LogoLevel logoLevel = levels.get(i);
            Integer count = map.get(i);
            logoLevel.solvedCount = count == null ? 0 : count;

            Integer maxCell = maxCells.get(i);
            logoLevel.completedCount = maxCell == null ? 0 : maxCell;
        }

        // the requirement of each level is reduced by what was solved in the levels before it
        int previousCell = 0;
        for (int i = 0; i < levels.size(); i++) {
            LogoLevel logoLevel = levels.get(i);
            int cell = logoLevel.requiredCount;
            // The remainder never goes below zero. For example, with a total of 5 and 6 solved
            // earlier, the level needs 0; with a total of 14 and 10 solved earlier, it needs 4.
            if (cell <= previousCell) {
                logoLevel.requiredCount = 0;
            } else {
                logoLevel.requiredCount = cell - previousCell;
            }
            previousCell += logoLevel.solvedCount;
        }

        return levels;
    }

    public static Map<Integer, Integer> countByGroup(List<LevelRecord> records) {
        Map<Integer, Integer> map = new HashMap<>();

        for (int i = 0; i < records.size(); i++) {
            LevelRecord record = records.get(i);

            List<SeasonEntry> data = RecordCatalog.getPage(record.season);
            SeasonEntry entry = data.get(record.level);

            Integer count = map.get(record.season);
            if (count == null) {
                count = 1;
            } else {
                count ++;
            }
            map.put(record.season, count);
        }

        return map;
    }
}

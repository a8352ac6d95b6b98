package app.veltetor;

import java.util.ArrayList;
import java.util.List;

/**
 * The puzzles of the which-team quiz: four seasons of ten teams of the bundled game data. Each row
 * is a team id and 1 for a nation or 0 for a club.
 */
public abstract class LevelRepository {

    private static final int[][][] SEASONS = {
            {{14, 1}, {5, 0}, {54, 1}, {9, 0}, {18, 1}, {10, 0}, {52, 1}, {11, 0}, {27, 1}, {18, 0}},
            {{45, 1}, {45, 0}, {38, 1}, {2, 0}, {34, 1}, {48, 0}, {7, 1}, {65, 0}, {47, 1}, {69, 0}},
            {{21, 1}, {73, 0}, {83, 1}, {78, 0}, {163, 1}, {189, 0}, {136, 1}, {191, 0}, {1, 0}, {209, 0}},
            {{211, 0}, {231, 0}, {234, 0}, {237, 0}, {240, 0}, {241, 0}, {14, 1}, {54, 1}, {18, 1}, {52, 1}},
    };

    public static int getSeasonCount() {
        return SEASONS.length;
    }

    /**
     * A new list of new entries on every call, so callers may mark them freely.
     */
    public static List<LogoEntry> getEntries(int season) {
        List<LogoEntry> entries = new ArrayList<>();
        for (int[] row : SEASONS[season]) {
            entries.add(new LogoEntry(row[0], row[1] == 1));
        }
        return entries;
    }
}

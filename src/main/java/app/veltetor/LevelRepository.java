package app.veltetor;

import java.util.ArrayList;
import java.util.List;

/**
 * The puzzles of the which-team quiz: four seasons of ten teams of the bundled game data. Each row
 * is a team id and 1 for a nation or 0 for a club.
 */
public abstract class LevelRepository {

    private static final int[][][] SEASONS = {
            {{14, 1}, {352, 0}, {54, 1}, {152, 0}, {18, 1}, {103, 0}, {52, 1}, {203, 0}, {27, 1}, {552, 0}},
            {{45, 1}, {202, 0}, {38, 1}, {2, 0}, {34, 1}, {302, 0}, {7, 1}, {303, 0}, {47, 1}, {252, 0}},
            {{21, 1}, {403, 0}, {83, 1}, {102, 0}, {163, 1}, {502, 0}, {136, 1}, {3, 0}, {1, 0}, {501, 0}},
            {{301, 0}, {452, 0}, {201, 0}, {112658, 0}, {101, 0}, {52, 0}, {14, 1}, {54, 1}, {18, 1}, {52, 1}},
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

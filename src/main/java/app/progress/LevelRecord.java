package app.progress;

/**
 * One answered puzzle of the transfers quiz: its season, its level within the season, and whether
 * it was answered right.
 */
public class LevelRecord {
    public int season;
    public int level;
    public boolean completed;

    public LevelRecord(int season, int level, boolean completed) {
        this.season = season;
        this.level = level;
        this.completed = completed;
    }
}

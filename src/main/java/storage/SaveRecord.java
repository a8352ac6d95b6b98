package storage;

/**
 * Saved progress of one logo: the game state as JSON and whether the logo is finished.
 */
public class SaveRecord {
    public int season;
    public int level;
    public String state;
    public boolean finished;
}

package trophies;

/**
 * One online tournament trophy: id is "t" plus the tournament id (also its image key), count the
 * times the player has won it.
 */
public class TrophyEntry {
    public String id;
    public String name;
    public int count;

    public TrophyEntry(String id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }
}

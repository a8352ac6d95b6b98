package opponent;

/**
 * The other side of a Champions match, read from the match document: name, badge, form and the
 * two kit longs.
 */
public class ChampOpponent {
    public String name;
    public int badgeId;
    public int form;
    public long kitId;
    public long kitCdId;
}

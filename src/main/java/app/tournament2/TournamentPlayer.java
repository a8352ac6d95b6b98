package app.tournament2;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One of the 16 teams of an online tournament, filled from its QueuePlayer document.
 */
public class TournamentPlayer {
    public String uid;
    public String name;
    /**
     * The flag the player chose, as text; parsed into MatchSummary.index.
     */
    public String index;
    public Drawable icon;
    public boolean isMyTeam;
    public String groupId;
    public List<Integer> cardIds;
    public List<Integer> encodedSlots;
    public long startTime;
    public long endTime;
    /**
     * The player's simulation seed.
     */
    public int power;
    /**
     * Bracket position (0-15); it orders the two sides so both players simulate the same match.
     */
    public int strength;

    public String proInfos;
    public String proParts1;
    public String proParts2;
    public String proColors;
    public Integer proOverall;
    public int proNationId;
    public int proSho;
}

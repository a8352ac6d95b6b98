package app.tournament;

/**
 * Per-player counters; teamId is matched against the squad's starter club ids.
 */
public class PlayerRecord {
    public int yellowCards;
    public int redCards;
    public int injuries;
    public int teamId;

    public PlayerRecord(int teamId) {
        this.teamId = teamId;
    }
}

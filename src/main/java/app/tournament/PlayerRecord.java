package app.tournament;

/**
 * Per-player counters; playerId is matched against the ids of the squad's starters.
 */
public class PlayerRecord {
    public int yellowCards;
    public int redCards;
    public int injuries;
    public int playerId;

    public PlayerRecord(int playerId) {
        this.playerId = playerId;
    }
}

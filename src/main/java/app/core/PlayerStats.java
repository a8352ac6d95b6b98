package app.core;

/**
 * Match totals recorded for one owned card.
 */
public class PlayerStats {

    public int gamesPlayed;
    public int goalsScored;
    public int goalsConceded;
    public int yellowCards;
    public int redCards;
}

package app.tournament;

/**
 * Plain holder with public fields. Nothing here keeps played within total.
 */
public class MatchTally {
    public int total;
    public int played;
    public boolean active;
}

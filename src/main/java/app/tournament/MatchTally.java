package app.tournament;

/**
 * One goal of a played match, as MatchResult.getGoalScorers lists them: total is the scorer's
 * card id, played the minute, and active is true for a home goal.
 */
public class MatchTally {
    public int total;
    public int played;
    public boolean active;
}

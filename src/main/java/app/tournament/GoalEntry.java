package app.tournament;

/**
 * One goal of a played match, as MatchResult.getGoalScorers lists them.
 */
public class GoalEntry {
    public boolean home;
    public int playerId;
    public int minute;
}

/*
 * Plain mutable tally of wins, draws, losses and goals scored and conceded.
 */
package app.squad3;

public class ScoreCounts {
    public int wins;
    public int draws;
    public int losses;
    public int goalsFor;
    public int goalsAgainst;
}

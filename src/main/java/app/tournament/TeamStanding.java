package app.tournament;

/**
 * One team's table row: match counts, points and goals for and against.
 */
public class TeamStanding {
    public int points;
    public int wins;
    public int draws;
    public int losses;
    public int goalsFor;
    public int goalsAgainst;
    public Team team;

    public TeamStanding(Team team) {
        this.team = team;
    }
}

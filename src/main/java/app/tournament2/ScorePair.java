package app.tournament2;

import app.tournament.MatchPairing;
import app.tournament.MatchResult;

/**
 * A match score, home side first, with the shootout score (0 when there was none). For a
 * two-legged tie the goals of both legs are summed and the shootout comes from the second leg.
 * aggregateHome and aggregateAway are set only for a second leg, to show the tie's total.
 */
public class ScorePair {
    public int home;
    public int away;
    public int homePens;
    public int awayPens;
    public Integer aggregateHome;
    public Integer aggregateAway;

    public ScorePair(int home, int away) {
        this(home, away, 0, 0);
    }

    public ScorePair(int home, int away, int homePens, int awayPens) {
        this.home = home;
        this.away = away;
        this.homePens = homePens;
        this.awayPens = awayPens;
    }

    public ScorePair(MatchResult match) {
        this(match.getHomeGoals(), match.getAwayGoals(), match.getPenaltyHome(), match.getPenaltyAway());
    }

    public ScorePair(MatchPairing tie) {
        this(tie.left.getHomeGoals() + tie.right.getHomeGoals(), tie.left.getAwayGoals() + tie.right.getAwayGoals(),
                tie.right.getPenaltyHome(), tie.right.getPenaltyAway());
    }

    /**
     * Goals plus shootout; a level result goes to the away side, as in MatchPairing.best().
     */
    public boolean isHomeWin() {
        return home + homePens > away + awayPens;
    }
}

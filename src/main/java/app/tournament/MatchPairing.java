/*
 * Pairs two legs of a tie and picks the aggregate winner. best adds both legs' home and away goals
 * plus the second leg's penalties; left 2-1, right 1-2, penalties 4-3 gives 7-6 to the left leg's
 * home team, while an equal total goes to its away team.
 */
package app.tournament;

public class MatchPairing {
    public MatchResult left;
    public MatchResult right;

    public MatchPairing(MatchResult left, MatchResult right) {
        this.left = left;
        this.right = right;
    }

    public Team best() {
        boolean leftWins;
        int homeTotal = this.left.getHomeGoals() + this.right.getHomeGoals() + this.right.getPenaltyHome();
        int awayTotal = this.left.getAwayGoals() + this.right.getAwayGoals() + this.right.getPenaltyAway();
        leftWins = homeTotal > awayTotal;
        return leftWins?this.left.getHome():this.left.getAway();
    }

    public boolean hasTeam(int field) {
        return this.left.getHome().id == field || this.left.getAway().id == field;
    }

    public boolean bothEligible() {
        boolean played = this.left.isPlayed() && this.right.isPlayed();
        return played;
    }
}

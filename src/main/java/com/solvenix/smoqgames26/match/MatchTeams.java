package com.solvenix.smoqgames26.match;

/**
 * The two sides of one match.
 */
public class MatchTeams {
    public final MatchSummary home;
    public final MatchSummary away;

    public MatchTeams(MatchSummary home, MatchSummary away) {
        this.home = home;
        this.away = away;
    }
}

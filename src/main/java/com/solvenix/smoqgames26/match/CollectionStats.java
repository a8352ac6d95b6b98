package com.solvenix.smoqgames26.match;

import java.util.ArrayList;
import java.util.List;

/**
 * Live state of one match on screen: the clock, the score, the shootout tally and the list of
 * shown events (MatchTimelineEntry, newest first).
 */
public class CollectionStats {
    public int minute;
    public final MatchTeams teams;
    public final MatchMinuteMaker minuteMaker;
    public final boolean instant;
    public final String title;
    public final long elapsed;
    public final MatchLauncher.MatchListener listener;
    public final List events = new ArrayList();
    public int homeGoals;
    public int awayGoals;
    public int homePenalties;
    public int awayPenalties;
    public Integer aggregateHome;
    public Integer aggregateAway;
    public boolean finished = false;
    public boolean waiting = true;

    public CollectionStats(int minute, MatchTeams teams, MatchMinuteMaker minuteMaker, boolean instant, String title,
                           long seed, MatchLauncher.MatchListener listener) {
        this.minute = minute;
        this.teams = teams;
        this.minuteMaker = minuteMaker;
        this.instant = instant;
        this.title = title;
        this.elapsed = seed;
        this.listener = listener;
    }

    /**
     * Goals carried over from an earlier leg, added to the shown score.
     */
    public void setAggregate(Integer home, Integer away) {
        this.aggregateHome = home;
        this.aggregateAway = away;
    }
}

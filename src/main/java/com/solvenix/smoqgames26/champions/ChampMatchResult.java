/*
 * Plain mutable holder for one match outcome: goals and cards per side, injuries, a squad, an
 * event timeline and a score pair.
 */
package com.solvenix.smoqgames26.champions;

import app.matchevents.MatchTimeline;
import app.squad3.Squad;
import app.tournament2.ScorePair;

public class ChampMatchResult {
    public int awayCards;
    public Squad board;
    public MatchTimeline events;
    public int awayGoals;
    public int homeGoals;
    public int homeCards;
    public ScorePair goalCounts;
    public int injuries;
}

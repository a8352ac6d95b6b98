/*
 * Adapts a MatchTimeline to MatchMinuteMaker for lookups. The constructor indexes the timeline's
 * minutes by their key into a map, and getMinuteByKey reads from that map. Red-card and extra-time
 * queries go straight through to the timeline.
 */
package com.solvenix.smoqgames26.match;

import app.data.Player;
import app.matchevents.MatchEvent;
import app.matchevents.MatchMinute;
import app.matchevents.MatchTimeline;
import app.squad3.Squad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SquadPlayerMap implements MatchMinuteMaker {
    private MatchTimeline squad;
    /**
     * A raw map from a minute's key to its MatchMinute. When two minutes share a key, the later
     * one replaces the earlier.
     */
    private Map playersById = new HashMap();
    public SquadPlayerMap(MatchTimeline squad) {
        this.squad = squad;
        for (MatchMinute matchMinute : squad.minutes) {
            playersById.put(matchMinute.key, matchMinute);
        }
    }

    @Override
    public Player pickPlayer(boolean forHome) {
        throw new RuntimeException("unsupported operation");
    }

    @Override
    public Map getPlayerMap(boolean forHome) {
        return new HashMap();
    }

    @Override
    public List getRedCardsBefore(boolean forHome, MatchEvent matchEvent, Integer regularTime) {
        // The answer comes entirely from the timeline's own redCardsBefore for the given side,
        // event and regular time.
        return squad.redCardsBefore(forHome, matchEvent, regularTime);
    }

    @Override
    public void onSquadChanged(int startingAt, int numberOfMinutes, Squad squad) {

    }

    @Override
    public MatchMinute findMinute(boolean forHome, int keyId) {
        throw new RuntimeException("unsupported operation");
    }

    @Override
    public boolean hasExtraTime() {
        return squad.hasExtraTime();
    }

    @Override
    public MatchMinute getMinuteByKey(int minuteKey) {
        // Returns null when no minute with that key was indexed in the constructor.
        return (MatchMinute) playersById.get(minuteKey);
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public Map getLineup() {
        return new HashMap();
    }

    @Override
    public Map getSquadMap() {
        return new HashMap();
    }

    @Override
    public MatchTimeline getTimeline() {
        return squad;
    }

    @Override
    public boolean isAvailable(int playerId) {
        return false;
    }
}

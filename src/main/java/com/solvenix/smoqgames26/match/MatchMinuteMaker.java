package com.solvenix.smoqgames26.match;

import app.data.Player;
import app.matchevents.MatchEvent;
import app.matchevents.MatchMinute;
import app.matchevents.MatchTimeline;
import app.squad3.Squad;
import app.tournament.MatchResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Source of a match's minutes for MatchPresenter. ChangeableMatchMinuteMaker generates minutes live
 * (playMinute, createPenalty, getStats); SquadPlayerMap replays a finished timeline
 * (getMinuteByKey, findMinute, getTimeline). The defaults bridge the two sets of names, so each
 * implementation only supplies its own.
 */
public interface MatchMinuteMaker {

    /**
     * The minute shown at the given match minute.
     */
    default MatchMinute makeMinute(int minute) {
        return playMinute(minute);
    }

    /**
     * One shootout kick for the given side; attempts is the number of kicks it has taken so far.
     */
    default MatchMinute makePenaltyMinute(boolean home, int attempts) {
        return createPenalty(home, attempts);
    }

    default MatchMinute playMinute(int minuteIndex) {
        return getMinuteByKey(minuteIndex);
    }

    default MatchMinute getMinuteByKey(int minuteKey) {
        return null;
    }

    default MatchMinute createPenalty(boolean home, int chanceId) {
        return findMinute(home, chanceId);
    }

    default MatchMinute findMinute(boolean forHome, int keyId) {
        return null;
    }

    /**
     * The result handed to the match listener once the match is over.
     */
    default MatchTimeline getResult() {
        return getStats();
    }

    default MatchTimeline getStats() {
        return getTimeline();
    }

    default MatchTimeline getTimeline() {
        return getStats();
    }

    default boolean canContinue() {
        return false;
    }

    default boolean hasExtraTime() {
        return getStats().hasExtraTime();
    }

    /**
     * True once regular play is over and only the shootout is left.
     */
    default boolean isMatchOver(int minute) {
        return false;
    }

    boolean isFinished();

    default List redCardsBefore(boolean home, MatchEvent e, Integer initialRed) {
        return getRedCardsBefore(home, e, initialRed);
    }

    default List getRedCardsBefore(boolean forHome, MatchEvent matchEvent, Integer regularTime) {
        return getStats().redCardsBefore(forHome, matchEvent, regularTime);
    }

    default void substitute(int outPlayerId, int inPlayerId, Squad team) {
    }

    default void onSquadChanged(int startingAt, int numberOfMinutes, Squad squad) {
    }

    default Map<Integer, Integer> getSubstitutions() {
        return new HashMap<>();
    }

    /**
     * Substitutions keyed by the id of the player taken off.
     */
    default Map getMinutes() {
        return getSubstitutions();
    }

    default Map<Integer, Integer> getRatings() {
        return new HashMap<>();
    }

    default Map getSquadMap() {
        return getRatings();
    }

    default Map getLineup() {
        return new HashMap();
    }

    default Map getPlayerMap(boolean forHome) {
        return new HashMap();
    }

    default Map<Integer, Integer> getGoalScorers(boolean home) {
        return new HashMap<>();
    }

    /**
     * Event counts per player of one side, as MatchResult.countEvents gives them.
     */
    default Map getEventCounts(boolean home) {
        return MatchResult.countEvents(getStats().minutes, home);
    }

    default Player getGoalkeeper(boolean home) {
        return null;
    }

    default Player pickPlayer(boolean forHome) {
        return null;
    }

    default boolean isAvailable(int playerId) {
        return true;
    }
}

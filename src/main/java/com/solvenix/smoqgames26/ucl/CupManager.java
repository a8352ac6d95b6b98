/*
 * Contract for a cup implementation. CupMatchPresenter forwards its queries about rounds, slots,
 * entries, scores and stage flags to it. CupManagerFactory builds a ScoresManager as the instance
 * and calls loadRounds with the saved matches before handing it to the presenter.
 */
package com.solvenix.smoqgames26.ucl;

import android.app.Activity;

import app.tournament.GroupStandings;
import app.tournament.MatchPairing;
import app.tournament.MatchResult;
import app.tournament.RatingLookup;
import app.tournament.Team;
import app.squad3.Squad;

import java.util.List;
import java.util.Map;

public interface CupManager {

    boolean hasPlayoffs();

    MatchPairing getRoundSlotFor(int roundIndex);

    String getNextSlot(int num);

    int getCurrentRoundIndex();

    GroupStandings getMatchSlot(int num);

    int getPhase();

    /**
     * The presenter calls this with a round index, stage, round, team number and event list. It
     * then reads getPhase to decide whether to refresh trophy entries.
     */
    void updateRoundResults(int index, int stage, int round, int num, List eventFlow);

    List getRounds();

    Map getScores();

    boolean hasPendingResults();

    Map getStatsFor(int num);

    boolean isEliminated();

    void saveScores(int num, Map cupStats);

    boolean isActiveCup();

    boolean isLocked();

    boolean isKnockoutPhase();

    Team getEntry(int num);

    void loadRounds(List matches);

    boolean isPlaying();

    MatchResult getCurrentInfo();

    MatchResult getNextInfo();

    Map getStats(int num);

    ScoresManager.MatchStage getStage();

    boolean isFinished();

    Squad getTeamRound(int index);

    MatchPairing getRoundInfo(int index);

    /**
     * The presenter records trophy entries through the returned RatingLookup, keyed by cup code.
     */
    RatingLookup getBanner(Activity activity);

    boolean isGroupStage();

    MatchPairing getSlot(int num);

}

/*
 * Field-only holder of the opponent's squad, manager id and time, both overall values and this
 * side's new Elo rating.
 */
package com.solvenix.smoqgames26.draftmaster.model;

import java.util.List;

public class FinishMatchInfo {
    public List<Integer> opponentPlayers;
    public int opponentManagerId;
    public int opponentTime;
    public int myOverall;
    public int opponentOverall;
    public int myNewEloRating;
}

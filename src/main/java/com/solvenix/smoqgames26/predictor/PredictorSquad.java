/*
 * Holds one predictor squad as a plain data object and answers questions about it from its fields.
 * The squad type and the league id both come from prefixes of name, so name must be non-null
 * before either is called. hasScore and squadAdded are null checks on the two card-id lists, not
 * on score. For example, "TOTS Serie A week" maps to type TOTS and league 3.
 */
package com.solvenix.smoqgames26.predictor;

import java.util.List;

public class PredictorSquad {

    /**
     * Boxed, so it can be null, unlike id and endTime.
     */
    public Long date;

    public long id;

    public String formation;

    /**
     * Nullable, and hasScore does not look at it.
     */
    public Integer score;

    public List<Integer> cardIds;

    public String name;

    public boolean opened;

    public List<Integer> myCardIds;

    public long endTime;

    public PredictorSquadType getPredictorSquadType() {
        // The prefixes are distinct, so the order of checks does not change the result; "TOTW 5"
        // gives TOTW.
        if (name.startsWith("TOTY")) {
            return PredictorSquadType.TOTY;
        }
        if (name.startsWith("TOTW")) {
            return PredictorSquadType.TOTW;
        }
        if (name.startsWith("TOTS")) {
            return PredictorSquadType.TOTS;
        }

        return PredictorSquadType.OTHER;
    }

    /**
     * A squad counts as scored once cardIds is present, whatever the value of score.
     */
    public boolean hasScore() {
        return cardIds != null;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * True once the player's own card list exists, even if that list is empty.
     */
    public boolean squadAdded() {
        return myCardIds != null;
    }

    /**
     * Only four TOTS league prefixes are recognised; any other name, including "TOTS" alone, gives
     * null.
     */
    public Integer getLeagueId() {
        if (name.startsWith("TOTS LaLiga")) {
            return 2;
        }
        if (name.startsWith("TOTS Serie A")) {
            return 3;
        }
        if (name.startsWith("TOTS Ligue 1")) {
            return 5;
        }
        if (name.startsWith("TOTS Premier League")) {
            return 1;
        }

        return null;
    }



}

/*
 * Response envelope for a squad list: two status flags that default to false, the squads and the
 * current time.
 */
package com.solvenix.smoqgames26.predictor;

import java.util.List;

public class PredictorSquadsResult {

    public boolean wrongVersion = false;

    public boolean maintenance = false;

    /**
     * Stays null unless it is assigned.
     */
    public List<PredictorSquad> squads;

    public long currentTime;
}

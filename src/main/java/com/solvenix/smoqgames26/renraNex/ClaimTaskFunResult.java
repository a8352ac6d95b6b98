/*
 * Typed view of a claim-task response, filled by MapConverter from the returned map.
 */
package com.solvenix.smoqgames26.renraNex;

public class ClaimTaskFunResult {

    /**
     * When this equals 10, ClaimTaskDelayedRunnable also reads a RenraNexResult from the same map.
     */
    public int res;

    /**
     * Boxed, so these four can stay null if the map lacks the key.
     */
    public Integer points;
    public Integer exp;
    public Integer pointsBonus;
    public Integer expBonus;

    public int count;
}

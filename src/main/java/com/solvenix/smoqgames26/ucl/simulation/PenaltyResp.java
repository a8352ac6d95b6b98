/*
 * Public-field record of a match id, a number and a uid.
 */
package com.solvenix.smoqgames26.ucl.simulation;

public class PenaltyResp {
    public String matchId;
    public int num;
    public String uid;
}

package com.solvenix.smoqgames26.draftmaster.model;

/**
 * Field-only holder. matchId and uid are null and num is 0 until assigned.
 */
public class MatchResponse {
    public String matchId;
    public int num;
    public String uid;
}

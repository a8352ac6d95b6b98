package com.solvenix.smoqgames26.champions;

/**
 * Reply of champGetTop100: the ranking, and the caller's own rank for the given day (0 when
 * unranked).
 */
public class Top100Response {
    public ChampOneRank[] ranks;
    public int rank;
    public int day;
}

package com.solvenix.smoqgames26.champions;

/**
 * One row of the Champions top 100. Rows with equal orderNum share a place.
 */
public class ChampOneRank {
    public int orderNum;
    public String name;
    public int badgeId;
    public int wins;
    public int loses;
    public int scored;
    public int diff;
}

package com.solvenix.smoqgames26.champions;

/**
 * Reply of getFutChampionsStats: the current run's record and the Champions day.
 */
public class ChampStatsResponse {
    public int wins;
    public int loses;
    public int scored;
    public int diff;
    public int champDay;
}

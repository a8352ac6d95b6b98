package com.solvenix.smoqgames26.champions;

/**
 * Reply of finishChampions: the run's record and the current Champions day.
 */
public class ChampResponse {
    public int wins;
    public int loses;
    public int champDay;
}

/*
 * Plain data holder wrapping the array of clan rows.
 */
package com.solvenix.smoqgames26.champions;

/**
 * Reply of champGetDailyClansTop100.
 */
public class ClansTop100Response {
    public ClanChampLeaderboard[] top100;
}

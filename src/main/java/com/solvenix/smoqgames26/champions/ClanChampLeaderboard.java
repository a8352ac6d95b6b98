package com.solvenix.smoqgames26.champions;

/**
 * One row of the daily top 100 clans. The badge longs come as decimal strings.
 */
public class ClanChampLeaderboard {
    public int pos;
    public int name1;
    public int name2;
    public String badge1;
    public String badge2;
    public String badge3;
    public int wins;
    public int scored;
    public int diff;
}

package com.solvenix.smoqgames26.clans;

/**
 * A page of clans: a league table page or a list of open clans.
 */
public class ClanListData {
    ClanOnListData[] clans;
    Integer pageNum;
    Integer seasonNum;
    Long remainingSeconds;
}

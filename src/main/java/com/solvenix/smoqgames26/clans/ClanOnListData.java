/*
 * Plain data for one clan in a list: name ints, packed badge and kit longs, leader id, member
 * count, upgrade levels and stats.
 */
package com.solvenix.smoqgames26.clans;

public class ClanOnListData {
    String clanId;

    int name1, name2;
    long badge1, badge2, badge3;
    long kit1, kit2;

    String leaderId;

    int membersCount;

    int upgrade1Lvl, upgrade2Lvl, upgrade3Lvl, upgrade4Lvl;

    int wins;
    int scored;
    int diff;
    int rank;
}

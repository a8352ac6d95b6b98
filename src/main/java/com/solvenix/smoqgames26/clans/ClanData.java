package com.solvenix.smoqgames26.clans;

/**
 * A clan as the clan functions return it; ClanInfo is built from it. Badge and kit come as the
 * packed longs BadgeHelper.loadBadge and KitFactory.loadKit read. proPlayers may be null.
 */
public class ClanData {
    String clanId;
    int open;
    int name1, name2;
    long badge1, badge2, badge3;
    long kit1, kit2;
    ClanMemberData[] members;
    int upgrade1Lvl, upgrade2Lvl, upgrade3Lvl, upgrade4Lvl;
    int clanPoints;
    ClanRenraNexData[] proPlayers;
    int wins;
    int scored;
    int diff;
    int rank;
    String oppId;
    int oppName1, oppName2;
    long oppBadge1, oppBadge2, oppBadge3;
    int matchNum;
    String prevOppId;
    int prevOppName1, prevOppName2;
    long prevOppBadge1, prevOppBadge2, prevOppBadge3;
    int prevGoalsOur;
    int prevGoalsOpp;
}

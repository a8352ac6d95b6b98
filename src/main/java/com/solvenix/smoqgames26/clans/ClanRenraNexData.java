/*
 * Raw per-member fields that ClanInfo.buildProPlayers turns into ClanRenraNex objects.
 */
package com.solvenix.smoqgames26.clans;

public class ClanRenraNexData {
    String memberId;
    int ovr;
    long colorsLong;
    long partsLong1, partsLong2;
    long infosLong;
    long points;
}

/*
 * One member's ClanRenraNex record, stored in ClanInfo's proPlayers map under its memberId.
 */
package com.solvenix.smoqgames26.clans;

public class ClanRenraNex {
    String memberId;
    int ovr;
    long colorsLong;
    long partsLong1, partsLong2;
    long infosLong;
    long points;

    /**
     * memberId and ovr come from the data object and the five longs from separate arguments;
     * buildProPlayers passes that same object's fields.
     */
    public ClanRenraNex(ClanRenraNexData clanRenraNexData, long colorsLong, long partsLong1, long partsLong2, long infosLong, long points) {
        this.memberId = clanRenraNexData.memberId;
        this.ovr = clanRenraNexData.ovr;
        this.colorsLong = colorsLong;
        this.partsLong1 = partsLong1;
        this.partsLong2 = partsLong2;
        this.infosLong = infosLong;
        this.points = points;
    }
}

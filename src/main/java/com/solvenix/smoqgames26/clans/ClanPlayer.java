/*
 * Wraps one ClanMemberData as a clan member, copying its fields, turning the role number into a
 * ClanRole and turning the two long timestamps into Date objects.
 */
package com.solvenix.smoqgames26.clans;

import java.util.Date;

public class ClanPlayer {
    String lgn;
    boolean me;
    Date joiningDate;
    ClanRole clanRole;
    String memberId;
    int donated;
    Date lastActiveDate;
    int wins;
    int scored;
    int diff;

    public ClanPlayer(ClanMemberData clanMemberParcel){
        this.lgn = clanMemberParcel.lgn;
        this.me = clanMemberParcel.me;
        this.memberId = clanMemberParcel.memberId;
        // joinDate and lastActiveDate are read as milliseconds since the epoch, which is what
        // Date(long) expects.
        this.joiningDate = new Date(clanMemberParcel.joinDate);
        this.clanRole = ClanRole.getClanRoleFromNum(clanMemberParcel.role);
        this.donated = clanMemberParcel.donated;
        this.lastActiveDate = new Date(clanMemberParcel.lastActiveDate);
        this.wins = clanMemberParcel.wins;
        this.scored = clanMemberParcel.scored;
        this.diff = clanMemberParcel.diff;
    }
}

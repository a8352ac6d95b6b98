/*
 * Builds one row of a clan list from ClanOnListData. The two name indices become a display name,
 * the three badge values and two kit values are unpacked into a CustomBadge and a CustomKit, and
 * the counts, upgrade levels and match stats are copied as they are.
 */
package com.solvenix.smoqgames26.clans;

import app.badge.BadgeHelper;
import app.kit.KitFactory;

import com.solvenix.smoqgames26.badgecreator.CustomBadge;
import com.solvenix.smoqgames26.kitcreator.CustomKit;

public class ClanListItem {
    String clanId;
    String clanName;
    String leaderId;
    CustomBadge badge;
    CustomKit kit;
    int membersCount;
    int maxMembers;
    int upgrade1Lvl;
    int upgrade2Lvl;
    int upgrade3Lvl;
    int upgrade4Lvl;
    int rank;
    int wins;
    int scored;
    int diff;

    public ClanListItem(ClanOnListData data) {
        this.clanId = data.clanId;
        this.clanName = ClanHelper.getClanName(data.name1, data.name2);
        this.badge = BadgeHelper.loadBadge(data.badge1, data.badge2, data.badge3);
        this.kit = KitFactory.loadKit(data.kit1, data.kit2);
        this.membersCount = data.membersCount;
        this.leaderId = data.leaderId;
        // Every item gets 99 here; this value is not read from the list data.
        this.maxMembers = 99;
        this.upgrade1Lvl = data.upgrade1Lvl;
        this.upgrade2Lvl = data.upgrade2Lvl;
        this.upgrade3Lvl = data.upgrade3Lvl;
        this.upgrade4Lvl = data.upgrade4Lvl;
        this.rank = data.rank;
        this.wins = data.wins;
        this.scored = data.scored;
        this.diff = data.diff;
    }
}

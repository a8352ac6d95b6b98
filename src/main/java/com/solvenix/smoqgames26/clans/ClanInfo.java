/*
 * Holds one clan's state for the clans screens: its id, the name1/name2 pair, badge and kit,
 * members, four upgrade levels, points, stats, and the current and previous opponent. The ClanData
 * constructor turns raw fields into objects: it loads badges and kit from packed longs, wraps
 * members as ClanPlayer objects sorted with the leader first, and keys ClanRenraNex entries by
 * member id. The getMy* methods find the member whose me flag is set. The copy constructor builds
 * new badge, kit and list objects, while copyFrom overwrites this instance in place and shares the
 * source's list and map.
 */
package com.solvenix.smoqgames26.clans;

import com.solvenix.smoqgames26.badgecreator.CustomBadge;
import com.solvenix.smoqgames26.kitcreator.CustomKit;

import app.badge.BadgeHelper;
import app.kit.KitFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClanInfo {

    String clanId;
    int open;

    int name1, name2;
    CustomBadge badge;
    CustomKit kit;

    List<ClanPlayer> members;

    /**
     * Levels of the four upgrades; ClanUpgradesFragment binds them to rows 0 to 3, and a level
     * equal to the 10-entry cost table shows as maxed.
     */
    int upgrade1Lvl, upgrade2Lvl, upgrade3Lvl, upgrade4Lvl;

    /**
     * Keyed by member id; getMyRenraNex looks up the current player's entry here.
     */
    Map<String, ClanRenraNex> proPlayers;

    int clanPoints;

    int wins;
    int scored;
    int diff;
    int rank;

    /**
     * The opponent names are stored as resolved strings, unlike this clan's own name1/name2 pair,
     * which getDisplayName resolves on each call.
     */
    String oppId;
    String oppName;
    CustomBadge oppBadge;
    int matchNum;

    String prevOppId;
    String prevOppName;
    CustomBadge prevOppBadge;
    int prevGoalsOur;
    int prevGoalsOpp;


    /**
     * Sets only badge and kit; members and proPlayers stay null and the numbers stay zero until
     * copyFrom fills them, so the getMy* methods need that call first.
     */
    public ClanInfo(CustomBadge badge, CustomKit kit) {
        this.badge = badge;
        this.kit = kit;
    }

    /**
     * Wraps each ClanMemberData in a ClanPlayer and sorts by role ordinal, highest first, so
     * LEADER (ordinal 2) comes before CO_LEADER (1) and MEMBER (0); Collections.sort is stable, so
     * members with the same role keep their input order.
     */
    private List buildMembers(ClanMemberData[] clanMembers) {
        List clanMembersList = new ArrayList();
        for (ClanMemberData clanMemberParcel : clanMembers){
            clanMembersList.add(new ClanPlayer(clanMemberParcel));
        }
        Collections.sort(clanMembersList, new Comparator<ClanPlayer>() {
            @Override
            public int compare(ClanPlayer clanPlayer, ClanPlayer t1) {
                 return -Integer.compare(clanPlayer.clanRole.ordinal(), t1.clanRole.ordinal() ) ;
            }
        });
        return clanMembersList;
    }

    /**
     * Builds a map keyed by memberId; a null array gives an empty map, and a repeated memberId
     * keeps the last entry because put replaces the earlier one.
     */
    private Map buildProPlayers(ClanRenraNexData[] buildProPlayers) {
        Map result = new HashMap();
        if (buildProPlayers != null) {
            for (ClanRenraNexData buildRenraNex : buildProPlayers) {
                ClanRenraNex clanRenraNex =
                        new ClanRenraNex(buildRenraNex, buildRenraNex.colorsLong,
                                buildRenraNex.partsLong1, buildRenraNex.partsLong2, buildRenraNex.infosLong, buildRenraNex.points);
                result.put(buildRenraNex.memberId, clanRenraNex);
            }
        }
        return result;
    }

    /**
     * Overwrites every field with the source's values; members, proPlayers, the badges and the kit
     * are assigned by reference, so both objects then share one member list and one map, and edits
     * through either show in both.
     */
    public void copyFrom(ClanInfo clanInfo) {
        this.clanId = clanInfo.clanId;
        this.open = clanInfo.open;
        this.name1 = clanInfo.name1;
        this.name2 = clanInfo.name2;
        this.badge = clanInfo.badge;
        this.kit = clanInfo.kit;

        this.members = clanInfo.members;

        this.upgrade1Lvl = clanInfo.upgrade1Lvl;
        this.upgrade2Lvl = clanInfo.upgrade2Lvl;
        this.upgrade3Lvl = clanInfo.upgrade3Lvl;
        this.upgrade4Lvl = clanInfo.upgrade4Lvl;

        this.clanPoints = clanInfo.clanPoints;

        this.wins = clanInfo.wins;
        this.scored = clanInfo.scored;
        this.diff = clanInfo.diff;
        this.rank = clanInfo.rank;

        this.proPlayers = clanInfo.proPlayers;

        this.oppId = clanInfo.oppId;
        this.oppName = clanInfo.oppName;
        this.oppBadge = clanInfo.oppBadge;
        this.matchNum = clanInfo.matchNum;

        this.prevOppId = clanInfo.prevOppId;
        this.prevOppName = clanInfo.prevOppName;
        this.prevOppBadge = clanInfo.prevOppBadge;
        this.prevGoalsOur = clanInfo.prevGoalsOur;
        this.prevGoalsOpp = clanInfo.prevGoalsOpp;
    }

    /**
     * Scans every member without stopping, so if more than one has me set, the last one's entry
     * wins; returns null when no member is flagged or when proPlayers has no entry for that id.
     */
    public ClanRenraNex getMyRenraNex(){
        ClanRenraNex myRenraNex = null;
        for (ClanPlayer player : members){
            if (player.me){
                myRenraNex = proPlayers.get(player.memberId);
            }
        }
        return myRenraNex;
    }

    /**
     * Returns the role of the first member flagged me and falls back to MEMBER when none is, which
     * makes UpgradeDialogView treat the player as lacking upgrade rights.
     */
    public ClanRole getMyRole() {
        for (ClanPlayer player : members){
            if (player.me){
                return player.clanRole;
            }
        }
        return ClanRole.MEMBER;
    }

    /**
     * Uses the same scan as getMyRole and gives an empty string when no member is flagged.
     */
    public String getMyMemberId() {
        for (ClanPlayer player : members){
            if (player.me){
                return player.memberId;
            }
        }
        return "";
    }

    public String getDisplayName() {
        return ClanHelper.getClanName(name1, name2);
    }

    /**
     * Builds new CustomBadge, CustomKit and ArrayList objects from the other instance, but the
     * ClanPlayer elements and the proPlayers map are still the source's own objects.
     */
    public ClanInfo(ClanInfo other) {
        this.clanId = other.clanId;
        this.open = other.open;
        this.badge = new CustomBadge(other.badge);
        this.kit = new CustomKit(other.kit);
        this.members = new ArrayList(other.members);
        this.proPlayers = other.proPlayers;

        this.name1 = other.name1;
        this.name2 = other.name2;

        this.upgrade1Lvl = other.upgrade1Lvl;
        this.upgrade2Lvl = other.upgrade2Lvl;
        this.upgrade3Lvl = other.upgrade3Lvl;
        this.upgrade4Lvl = other.upgrade4Lvl;

        this.clanPoints = other.clanPoints;

        this.wins = other.wins;
        this.scored = other.scored;
        this.diff = other.diff;
        this.rank = other.rank;

        this.oppId = other.oppId;
        this.oppName = other.oppName;
        this.oppBadge = new CustomBadge(other.oppBadge);
        this.matchNum = other.matchNum;

        this.prevOppId = other.prevOppId;
        this.prevOppName = other.prevOppName;
        this.prevOppBadge = new CustomBadge(other.prevOppBadge);
        this.prevGoalsOur = other.prevGoalsOur;
        this.prevGoalsOpp = other.prevGoalsOpp;
    }

    /**
     * Maps a ClanData field by field; the three badge longs go through BadgeHelper.loadBadge and
     * the two kit longs through KitFactory.loadKit, for this clan and for both opponents.
     */
    public ClanInfo(ClanData clanData) {
        this.clanId = clanData.clanId;
        this.open = clanData.open;

        this.name1 = clanData.name1;
        this.name2 = clanData.name2;

        this.badge = BadgeHelper.loadBadge(clanData.badge1, clanData.badge2, clanData.badge3);
        this.kit = KitFactory.loadKit(clanData.kit1, clanData.kit2);
        this.members = buildMembers(clanData.members);

        this.upgrade1Lvl = clanData.upgrade1Lvl;
        this.upgrade2Lvl = clanData.upgrade2Lvl;
        this.upgrade3Lvl = clanData.upgrade3Lvl;
        this.upgrade4Lvl = clanData.upgrade4Lvl;

        this.clanPoints = clanData.clanPoints;

        this.proPlayers = buildProPlayers(clanData.proPlayers);

        this.wins = clanData.wins;
        this.scored = clanData.scored;
        this.diff = clanData.diff;
        this.rank = clanData.rank;

        this.oppId = clanData.oppId;
        // Opponent names are resolved to strings here, while this clan keeps name1/name2 for
        // getDisplayName.
        this.oppName = ClanHelper.getClanName(clanData.oppName1, clanData.oppName2);
        this.oppBadge = BadgeHelper.loadBadge(clanData.oppBadge1, clanData.oppBadge2, clanData.oppBadge3);
        this.matchNum = clanData.matchNum;

        this.prevOppId = clanData.prevOppId;
        this.prevOppName = ClanHelper.getClanName(clanData.prevOppName1, clanData.prevOppName2);
        this.prevOppBadge = BadgeHelper.loadBadge(clanData.prevOppBadge1, clanData.prevOppBadge2, clanData.prevOppBadge3);
        this.prevGoalsOur = clanData.prevGoalsOur;
        this.prevGoalsOpp = clanData.prevGoalsOpp;
    }

}

/*
 * Static lookup tables for ranked rewards, rebuilt on every call. buildRanks lists ten positions
 * with point targets, coin prizes and two pack tiers, and getRankEntry indexes into it.
 * buildLineup and getTierNames map a rank to three pack tags. buildRankInfo picks a display band
 * from a value by threshold. buildChampionRank and buildTopRank map a placing to a reward band
 * with an icon and a Top-N label. Nothing is cached, so callers can change returned objects
 * without affecting other calls.
 */
package com.solvenix.smoqgames26.match;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import app.ui.ViewHelper;
import app.cards.PackTag;
import game.reward.ItemReward;

import com.solvenix.smoqgames26.champions.ChampionRewardItem;
import com.solvenix.smoqgames26.champions.ClanRewardItem;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RankTables {

    /**
     * Display data resolved by buildRankInfo: the drawable, the localized name, the three tier
     * keys and the band's minimum.
     */
    public static class RankInfo {
        public Drawable icon;
        public String name;
        public String tierOneText;
        public String tierTwoText;
        public String tierThreeText;
        public int minPoints;
    }

    /**
     * One row of the ten-position prize table; it does not change after construction.
     */
    public static class RankEntry {
        private int rank;
        private int points;
        private int coins;
        private PackTag tier;
        private PackTag bonusTier;

        public RankEntry(int rank, int points, int coins, PackTag tier, PackTag bonusTier) {
            this.rank = rank;
            this.points = points;
            this.coins = coins;
            this.tier = tier;
            this.bonusTier = bonusTier;
        }

        public int getCoins() {
            return coins;
        }

        public int getRank() {
            return rank;
        }

        public int getPoints() {
            return points;
        }

        public PackTag getTier() {
            return tier;
        }

        public PackTag getBonusTier() {
            return bonusTier;
        }
    }

    /**
     * Builds a new list on each call. Rows run from position 1 to 10, with points and coins
     * falling as the position number rises.
     */
    public static List<RankEntry> buildRanks() {
        List<RankEntry> rankEntryList = new ArrayList<>();
        rankEntryList.add(new RankEntry(1, 375, 110000, PackTag.PLUS_86, PackTag.GOLD));
        rankEntryList.add(new RankEntry(2, 315, 100000, PackTag.PLUS_85, PackTag.GOLD));
        rankEntryList.add(new RankEntry(3, 260, 90000, PackTag.PLUS_84, PackTag.GOLD));
        rankEntryList.add(new RankEntry(4, 210, 80000, PackTag.PLUS_83, PackTag.GOLD));
        rankEntryList.add(new RankEntry(5, 165, 70000, PackTag.PLUS_83, PackTag.GOLD));
        rankEntryList.add(new RankEntry(6, 125, 60000, PackTag.PLUS_82, PackTag.GOLD));
        rankEntryList.add(new RankEntry(7, 90, 50000, PackTag.PLUS_82, PackTag.GOLD));
        rankEntryList.add(new RankEntry(8, 60, 45000, PackTag.PLUS_81, PackTag.GOLD));
        rankEntryList.add(new RankEntry(9, 35, 40000, PackTag.PLUS_81, PackTag.GOLD));
        rankEntryList.add(new RankEntry(10, 15, 30000, PackTag.PLUS_80, PackTag.GOLD));
        return rankEntryList;
    }

    /**
     * Positions are 1-based: getRankEntry(3) reads index 2, giving 260 points and 90000 coins. Any
     * value outside 1 to 10 throws IndexOutOfBoundsException.
     */
    public static RankEntry getRankEntry(int rank) {
        return buildRanks().get(rank - 1);
    }

    /**
     * aggression shifts the lookup one rank down before the switch, so rank 0 with aggression
     * reads case -1, three silver packs. Any value outside -1 to 3, including -2 and below, takes
     * the default row. The result comes from Arrays.asList, so it is fixed-size.
     */
    public static List<PackTag> buildLineup(int rank, boolean aggression) {
        List list = null;
        if (aggression) {
            rank--;
        }
        switch (rank) {
            case -1:
                list = Arrays.asList(PackTag.SILVER, PackTag.SILVER, PackTag.SILVER);
                break;
            case 0:
                list = Arrays.asList(PackTag.SILVER, PackTag.GOLD, PackTag.GOLD);
                break;
            case 1:
                list = Arrays.asList(PackTag.CLUB, PackTag.PLUS_80, PackTag.ALLGOLD);
                break;
            case 2:
                list = Arrays.asList(PackTag.CLUB, PackTag.ALLGOLD, PackTag.PLUS_82);
                break;
            case 3:
                list = Arrays.asList(PackTag.CLUB, PackTag.PLUS_81, PackTag.PLUS_84);
                break;
            default:
                list = Arrays.asList(PackTag.CLUB, PackTag.PLUS_82, PackTag.PLUS_85);
                break;
        }
        return list;
    }

    /**
     * Returns key and does not read points, so buildRankInfo resolves bands from pendingPromoRank
     * alone.
     */
    public static int pickFirst(int key, int points) {
        return key;
    }

    /**
     * Same shape as buildLineup but without the aggression shift. Ranks 0 to 3 have their own
     * rows, everything else takes the default row, and each tag is then turned into its key
     * string.
     */
    public static List<String> getTierNames(int rank) {
        List<PackTag> tags = null;
        List<String> strings = new ArrayList<>();
        switch (rank) {
            case 0:
                tags = Arrays.asList(PackTag.CLUB, PackTag.GOLD, PackTag.SILVER);
                break;
            case 1:
                tags = Arrays.asList(PackTag.CLUB, PackTag.GOLD, PackTag.ALLGOLD);
                break;
            case 2:
                tags = Arrays.asList(PackTag.CLUB, PackTag.ALLGOLD, PackTag.PLUS_82);
                break;
            case 3:
                tags = Arrays.asList(PackTag.CLUB, PackTag.PLUS_81, PackTag.PLUS_83);
                break;
            default:
                tags = Arrays.asList(PackTag.CLUB, PackTag.PLUS_82, PackTag.PLUS_84);
                break;
        }
        for (PackTag tag : tags) {
            // Keys are added in the order the tags are listed, so the strings keep the row order.
            strings.add(tag.getKey());
        }
        return strings;
    }

    public static PackTag defaultTier() {
        return PackTag.CLUB;
    }

    /**
     * Builds the sixteen-band table afresh, resolves one band from pendingPromoRank, and turns
     * that band's resources and tier tags into a RankInfo.
     */
    public static RankInfo buildRankInfo(Activity activity, int pendingPromoRank, int rankId) {
        ViewHelper viewHelper = new ViewHelper(activity);
        List<RankDisplayEntry> rankEntryList = new ArrayList<>();
        rankEntryList.add(new RankDisplayEntry(1, 0, PackTag.SILVER, PackTag.CLUB, PackTag.GOLD, R.drawable.pustak, R.string.unranked));
        rankEntryList.add(new RankDisplayEntry(2, 1, PackTag.CLUB, PackTag.GOLD, PackTag.PLUS_80, R.drawable.champ_icon_1, R.string.rank15));
        rankEntryList.add(new RankDisplayEntry(3, 2, PackTag.CLUB, PackTag.GOLD, PackTag.PLUS_82, R.drawable.champ_icon_2, R.string.rank14));
        rankEntryList.add(new RankDisplayEntry(4, 3, PackTag.PICK_80, PackTag.ALLGOLD, PackTag.PLUS_83, R.drawable.champ_icon_3, R.string.rank13));
        rankEntryList.add(new RankDisplayEntry(5, 4, PackTag.PICK_80, PackTag.PLUS_81, PackTag.PLUS_83, R.drawable.champ_icon_4, R.string.rank12));
        rankEntryList.add(new RankDisplayEntry(6, 5, PackTag.PICK_80, PackTag.PLUS_82, PackTag.PLUS_83, R.drawable.champ_icon_5, R.string.rank11));
        rankEntryList.add(new RankDisplayEntry(7, 6, PackTag.PICK_80, PackTag.PLUS_83, PackTag.PLUS_83, R.drawable.champ_icon_6, R.string.rank10));
        rankEntryList.add(new RankDisplayEntry(8, 7, PackTag.PICK_80, PackTag.PLUS_83, PackTag.PLUS_84, R.drawable.champ_icon_7, R.string.rank9));
        rankEntryList.add(new RankDisplayEntry(9, 8, PackTag.PICK_81, PackTag.PLUS_83, PackTag.PLUS_85, R.drawable.champ_icon_8, R.string.rank8));
        rankEntryList.add(new RankDisplayEntry(10, 9, PackTag.PICK_81, PackTag.PLUS_84, PackTag.PLUS_86, R.drawable.champ_icon_9, R.string.rank7));
        rankEntryList.add(new RankDisplayEntry(11, 10, PackTag.PICK_81, PackTag.PLUS_84, PackTag.PLUS_86, R.drawable.champ_icon_10, R.string.rank6));
        rankEntryList.add(new RankDisplayEntry(12, 11, PackTag.PICK_81, PackTag.PLUS_84, PackTag.PLUS_86, R.drawable.champ_icon_11, R.string.rank5));
        rankEntryList.add(new RankDisplayEntry(13, 12, PackTag.PICK_81, PackTag.PLUS_84, PackTag.PLUS_86, R.drawable.champ_icon_12, R.string.rank4));
        rankEntryList.add(new RankDisplayEntry(14, 13, PackTag.PICK_81, PackTag.PLUS_84, PackTag.PLUS_86, R.drawable.champ_icon_13, R.string.rank3));
        rankEntryList.add(new RankDisplayEntry(15, 14, PackTag.PICK_81, PackTag.PLUS_84, PackTag.PLUS_86, R.drawable.champ_icon_14, R.string.rank2));
        rankEntryList.add(new RankDisplayEntry(16, 15, PackTag.PICK_81, PackTag.PLUS_84, PackTag.PLUS_86, R.drawable.champ_icon_15, R.string.rank1));
        int k = pickFirst(pendingPromoRank, rankId);
        RankDisplayEntry rankDisplayEntry = null;
        // Band minimums run from 0 to 15. Walking from the highest band down, the first band whose
        // minimum is at most k wins. For example, k = 7 selects the entry with minimum 7 and the
        // rank9 label, and k = 40 selects the top band.
        for (int i=rankEntryList.size()-1; i >= 0; i--) {
            if (rankEntryList.get(i).minPoints <= k) {
                rankDisplayEntry = rankEntryList.get(i);
                break;
            }
        }
        // Reached only when k is below 0, since the first band's minimum is 0; such a k gets the
        // unranked band.
        if (rankDisplayEntry == null) {
            rankDisplayEntry = rankEntryList.get(0);
        }

        RankInfo rankInfo = new RankInfo();
        rankInfo.icon = activity.getDrawable(rankDisplayEntry.iconRes);
        rankInfo.name = activity.getString(rankDisplayEntry.nameRes);
        rankInfo.minPoints = rankDisplayEntry.minPoints;
        rankInfo.tierOneText = rankDisplayEntry.tierOne.getKey();
        rankInfo.tierTwoText = rankDisplayEntry.tierTwo.getKey();
        rankInfo.tierThreeText = rankDisplayEntry.tierThree.getKey();

        return rankInfo;
    }

    /**
     * Reward bands start at placings 1, 2, 11, 26 and 51. The loop walks down from the last band
     * and stops at the first whose start is at or below rank. If none qualifies, i ends at -1 and
     * is clamped to band 0. For example, rank 15 stops at index 2, whose start is 11.
     */
    public static ClanRewardItem buildChampionRank(Activity activity, int rank) {
        ViewHelper viewHelper = new ViewHelper(activity);
        List<ClanRewardItem> rankEntryList = new ArrayList<>();
        rankEntryList.add(new ClanRewardItem(1, 10000));
        rankEntryList.add(new ClanRewardItem(2, 5000));
        rankEntryList.add(new ClanRewardItem(11, 3000));
        rankEntryList.add(new ClanRewardItem(26, 2000));
        rankEntryList.add(new ClanRewardItem(51, 1000));
        int i = 0;
        for (i=rankEntryList.size()-1; i >= 0; i--) {
            if (rankEntryList.get(i).rank <= rank) {
                break;
            }
        }
        // Catches a rank below 1, such as 0, which then gets the top-1 band.
        if (i < 0) {
            i = 0;
        }
        // Each call builds new items, so setting icon and name below does not affect other calls.
        ClanRewardItem rankReward = rankEntryList.get(i);
        int iconRes = -1;
        // The index i, not the placing, picks the icon, and i lies in 0 to 4 here.
        switch (i) {
            case 4:
                iconRes = R.drawable.top100;
                break;
            case 3:
                iconRes = R.drawable.top50;
                break;
            case 2:
                iconRes = R.drawable.top25;
                break;
            case 1:
                iconRes = R.drawable.top10;
                break;
            case 0:
                iconRes = R.drawable.top1;
                break;
            default:
                iconRes = R.drawable.fc_shield;
                break;
        }

        rankReward.icon = viewHelper.getDrawableById(iconRes);


        // The label's N is one below the next band's start, or 100 for the last band. Index 2
        // gives 26 - 1 = 25, so rank 15 reads Top 25; rank 0, clamped to index 0, reads Top 1.
        int worstRank = 0;
        if (i == rankEntryList.size() - 1) {
            worstRank = 100;
        } else {
            worstRank = rankEntryList.get(i+1).rank - 1;
        }


        rankReward.name = "Top "+worstRank;

        return rankReward;
    }

    /**
     * Uses the same banding as buildChampionRank over starts 1, 2, 11, 26 and 51, but matches each
     * item's wins field against rank and returns three pack rewards per band. For example, rank 3
     * stops at index 1, shows the top10 icon, and gets the label Top 10 from 11 - 1.
     */
    public static ChampionRewardItem buildTopRank(Activity activity, int rank) {
        ViewHelper viewHelper = new ViewHelper(activity);
        List<ChampionRewardItem> rankEntryList = new ArrayList<>();
        rankEntryList.add(new ChampionRewardItem(1, new ItemReward(PackTag.PLUS_87), new ItemReward(PackTag.PLUS_87), new ItemReward(PackTag.PLUS_87)));
        rankEntryList.add(new ChampionRewardItem(2, new ItemReward(PackTag.PLUS_86), new ItemReward(PackTag.PLUS_86), new ItemReward(PackTag.PLUS_87)));
        rankEntryList.add(new ChampionRewardItem(11, new ItemReward(PackTag.PLUS_85), new ItemReward(PackTag.PLUS_85), new ItemReward(PackTag.PLUS_86)));
        rankEntryList.add(new ChampionRewardItem(26, new ItemReward(PackTag.PLUS_84), new ItemReward(PackTag.PLUS_84), new ItemReward(PackTag.PLUS_85)));
        rankEntryList.add(new ChampionRewardItem(51, new ItemReward(PackTag.PLUS_83), new ItemReward(PackTag.PLUS_83), new ItemReward(PackTag.PLUS_84)));
        int i = 0;
        for (i=rankEntryList.size()-1; i >= 0; i--) {
            if (rankEntryList.get(i).wins <= rank) {
                break;
            }
        }
        // Clamps to band 0 when rank is below 1.
        if (i < 0) {
            i = 0;
        }
        ChampionRewardItem rankReward = rankEntryList.get(i);
        int iconRes = -1;
        switch (i) {
            case 4:
                iconRes = R.drawable.top100;
                break;
            case 3:
                iconRes = R.drawable.top50;
                break;
            case 2:
                iconRes = R.drawable.top25;
                break;
            case 1:
                iconRes = R.drawable.top10;
                break;
            case 0:
                iconRes = R.drawable.top1;
                break;
            default:
                iconRes = R.drawable.fc_shield;
                break;
        }

        rankReward.icon = viewHelper.getDrawableById(iconRes);


        // Same rule as buildChampionRank: the last band reads Top 100, and every other band reads
        // one below the next band's wins.
        int worstRank = 0;
        if (i == rankEntryList.size() - 1) {
            worstRank = 100;
        } else {
            worstRank = rankEntryList.get(i+1).wins - 1;
        }


        rankReward.name = "Top "+worstRank;

        return rankReward;
    }

    /**
     * Row of the sixteen-band table, built only by buildRankInfo. minPoints is the row's
     * threshold, and the three tiers become RankInfo texts.
     */
    private static class RankDisplayEntry {
        PackTag tierOne;
        PackTag tierThree;
        PackTag tierTwo;
        int iconRes;
        int minPoints;
        int nameRes;
        int rank;

        public RankDisplayEntry(int rank, int minPoints, PackTag tierOne, PackTag tierTwo, PackTag tierThree, int iconRes, int nameRes) {
            this.rank = rank;
            this.minPoints = minPoints;
            this.tierOne = tierOne;
            this.tierTwo = tierTwo;
            this.tierThree = tierThree;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }
    }
}

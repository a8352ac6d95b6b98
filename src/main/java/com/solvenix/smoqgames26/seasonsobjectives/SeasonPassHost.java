/*
 * Adapts the season objectives manager to the SeasonRewardsFragment host interface for one season
 * id. createFragment hands this object to the fragment, which then calls back here for the pass
 * price, the progress value, the level rows and the claim status, and sends claims and purchases
 * back through here. Level rows come from getSeasonBonusRewards and are flagged with the manager's
 * 1-based claimed index sets before they are returned. Saved list state is kept in a static array
 * shared by every instance, so it lives on after the fragment is gone.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.core.CoinChangeReason;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;
import game.reward.Reward;

public class SeasonPassHost implements TabPage, SeasonRewardsFragment.SeasonRewardsHost {
    /**
     * Has one slot, indexed by seasonId - 1, so setState and getState need seasonId to be 1. Being
     * static, a state stored here stays after this host and its fragment are recreated.
     */
    private static Parcelable[] savedStates = new Parcelable[1];
    private MainActivity activity;
    private int seasonId;
    /**
     * Read from the app component at construction; most methods below call that getter again
     * instead of using this field.
     */
    private SeasonObjectivesManager seasonObjectivesManager;

    public SeasonPassHost(MainActivity activity, int seasonId) {
        this.activity = activity;
        this.seasonId = seasonId;
        this.seasonObjectivesManager = activity.getAppComponent().getSeasonObjectivesManager();
    }

    @Override
    public Fragment createFragment() {
        return SeasonRewardsFragment.newInstance(this);
    }

    @Override
    public void setState(Parcelable parcelable) {
        savedStates[seasonId - 1] = parcelable;
    }

    @Override
    public Parcelable getState() {
        return savedStates[seasonId - 1];
    }

    @Override
    public void activateSeason() {
        SeasonObjectivesManager.setCurrentSeasonDay(activity, seasonId);

    }

    @Override
    public boolean isActive() {
        return seasonObjectivesManager.getCurrentSeasonIndex(activity) == seasonId;
    }

    @Override
    public boolean hasPremiumTrack() {
        return activity.getAppComponent().getSeasonObjectivesManager().isSeasonLocked(seasonId);
    }

    @Override
    public int getPassPrice() {
        return activity.getAppComponent().getSeasonObjectivesManager().getSeasonId(seasonId);
    }

    @Override
    public int getTitleRes() {
        return activity.getAppComponent().getSeasonObjectivesManager().getSeasonCount(seasonId);
    }

    /**
     * Returns the manager's isRewardClaimed result, so true means the reward is already claimed;
     * the fragment negates it to decide whether a claim goes ahead.
     */
    @Override
    public boolean canClaim(int i, boolean a) {
        return activity.getAppComponent().getSeasonObjectivesManager().isRewardClaimed(seasonId, i, a);
    }

    @Override
    public long getTimeLeft() {
        return activity.getAppComponent().getSeasonObjectivesManager().getStoredLong(activity, seasonId);
    }

    @Override
    public List<SeasonRewardRow> getLevels(boolean a) {
        // Set entries are 1-based level numbers: a set of {1, 3} flags rows 0 and 2. With a true
        // the premium flag is set, otherwise the free one.
        Set<Integer> claimedRewardIndices = activity.getAppComponent().getSeasonObjectivesManager().getRewardCards(seasonId, a);
        List<SeasonRewardRow> levels = getLevelsForSeason(seasonId);
        for (int i = 1; i <= levels.size(); i++) {
            if (claimedRewardIndices.contains(i)) {
                SeasonRewardRow seasonLevel = levels.get(i - 1);
                if (a == true) {
                    seasonLevel.premiumClaimed = true;
                } else {
                    seasonLevel.claimed = true;
                }
            }
        }
        return levels;
    }


    @Override
    public boolean isBoughtPaid() {
        return activity.getAppComponent().getSeasonObjectivesManager().isBonusClaimed(seasonId);
    }

    @Override
    public List<SeasonRewardRow> getAllLevels() {
        // Both claim sets are applied to the same list, so each row carries its free and premium
        // state together, whereas getLevels flags only one track.
        List<SeasonRewardRow> levels = getLevelsForSeason(seasonId);

        Set<Integer> premiumClaims = activity.getAppComponent().getSeasonObjectivesManager().getRewardCards(seasonId, true);
        for (int i = 1; i <= levels.size(); i++) {
            if (premiumClaims.contains(i)) {
                SeasonRewardRow seasonLevel = levels.get(i - 1);
                seasonLevel.premiumClaimed = true;
            }
        }

        Set<Integer> claimedRewardIndices = activity.getAppComponent().getSeasonObjectivesManager().getRewardCards(seasonId, false);
        for (int i = 1; i <= levels.size(); i++) {
            if (claimedRewardIndices.contains(i)) {
                SeasonRewardRow seasonLevel = levels.get(i - 1);
                seasonLevel.claimed = true;
            }
        }
        return levels;
    }

    @Override
    public void claimLevel(SeasonRewardRow seasonRewardRow, int level, boolean history) {
        // The claim is recorded with the manager first, then the matching reward is shown: history
        // true shows the row's first reward, false its second.
        seasonObjectivesManager.claimSeasonReward(activity, seasonRewardRow, seasonId, level, history);

        List<Reward> rewards;
        if (history) {
            rewards = Arrays.asList(seasonRewardRow.first);
        } else {
            rewards = Arrays.asList(seasonRewardRow.second);
        }
        activity.pushFragmentVariant(new ShowRewardPresenter(activity,
                rewards, ShowRewardPresenter.RewardSource.SEASON_LEVEL));
    }

    @Override
    public void buySeason() {

        // Marks the pass as bought before taking coins; the negative amount passed to grantReward
        // deducts the price. The fragment checks the coin balance before calling this.
        activity.getAppComponent().getSeasonObjectivesManager().claimBonus(seasonId);
        int price = activity.getAppComponent().getSeasonObjectivesManager().getSeasonId(seasonId);
        activity.grantReward(-price, CoinChangeReason.SEASONS);
    }

    public List<SeasonRewardRow> getLevelsForSeason(int id) {
        return seasonObjectivesManager.getSeasonBonusRewards(id);
    }

}

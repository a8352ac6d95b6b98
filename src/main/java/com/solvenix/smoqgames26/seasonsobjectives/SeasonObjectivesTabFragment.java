/*
 * Tab container for one season that shows the player's season XP against the next reward level in
 * its top bar. setupContent reads the XP and the season's reward rows from
 * SeasonObjectivesManager, marks the rows whose numbers are in the manager's reached set, and then
 * picks the first level above the XP. The season number comes from the constructor that
 * newInstance uses and defaults to 1.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import packs.TabsController;

public class SeasonObjectivesTabFragment extends TabsController {
    int seasonNumber = 1;

    /**
     * Returns the first row level strictly greater than xp, scanning in list order; if xp meets or
     * passes every level, the last row's level is returned. With levels 100, 250 and 500, xp 120
     * gives 250 and xp 500 gives 500.
     */
    private int findNextThreshold(int xp, List objectives) {
        Iterator objectiveIterator = objectives.iterator();

        while (objectiveIterator.hasNext()) {
            SeasonRewardRow reward = (SeasonRewardRow) objectiveIterator.next();
            if (xp < reward.level) {
                return reward.level;
            }
        }

        return ((SeasonRewardRow) objectives.get(objectives.size() - 1)).level;
    }

    public static Fragment newInstance(TabProvider tabProvider, int seasonNumber) {
        SeasonObjectivesTabFragment fragment = new SeasonObjectivesTabFragment(seasonNumber);
        fragment.tabProvider = tabProvider;
        return fragment;
    }

    public SeasonObjectivesTabFragment() {
    }

    public SeasonObjectivesTabFragment(int seasonNumber) {
        super();
        this.seasonNumber = seasonNumber;
    }

    public List getObjectivesForSeason(int seasonNumber) {
        return getMainActivity().getAppComponent().getSeasonObjectivesManager().getSeasonBonusRewards(seasonNumber);
    }

    /**
     * Reward numbers from the manager are 1-based, so number i marks the row at index i - 1. The
     * claimed argument chooses whether the claimed or the reached flag is set, and numbers outside
     * 1 to size are never looked up.
     */
    public List markReachedObjectives(boolean claimed) {
        SeasonObjectivesManager manager = getMainActivity().getAppComponent().getSeasonObjectivesManager();
        Set claimedNumbers = manager.getRewardCards(this.seasonNumber, claimed);
        List rewards = this.getObjectivesForSeason(this.seasonNumber);

        for (int i = 1; i <= rewards.size(); i++) {
            if (claimedNumbers.contains(i)) {
                SeasonRewardRow reward = (SeasonRewardRow) rewards.get(i - 1);
                if (claimed) {
                    reward.claimed = true;
                } else {
                    reward.reached = true;
                }
            }
        }

        return rewards;
    }

    public long getSeasonXp(int seasonNumber) {
        return getMainActivity().getAppComponent().getSeasonObjectivesManager().getStoredLong(this.getMainActivity(), seasonNumber);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_bottom_tabs_season, container, false);
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        ((ImageView) this.rootView.findViewById(R.id.background)).setImageResource(R.drawable.background_seasons);
        ViewGroup topBar = (ViewGroup) this.rootView.findViewById(R.id.top_bar);
        ImageView leftIcon = (ImageView) topBar.findViewById(R.id.suchCoinsIco);
        TextView leftLabel = (TextView) topBar.findViewById(R.id.suchCoinsCount);
        leftIcon.setImageResource(R.drawable.xp_icon);
        // XP is stored as a long and narrowed to int for display and comparison.
        int xp = (int) this.getSeasonXp(this.seasonNumber);
        // Shows, for example, "120/250"; the rows are marked with claimed false, so only reached
        // flags change.
        leftLabel.setText(xp + "/" + this.findNextThreshold(xp, this.markReachedObjectives(false)));
    }
}

/*
 * Backs a rewards tab: it creates an FcRewardsFragment with itself as the data source, keeps the
 * fragment's Parcelable state between recreations, and lists the rank rewards.
 */
package com.solvenix.smoqgames26.champions;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.match.RankTables;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.ArrayList;
import java.util.List;

public class ChampSavedStateHolder implements TabPage, FcRewardsFragment.RewardsSource {
    /**
     * Null until the fragment first saves its state.
     */
    private Parcelable savedState = null;
    private MainActivity activity;

    public ChampSavedStateHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return FcRewardsFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable parcelable) {
        this.savedState = parcelable;

    }

    @Override
    public Parcelable getState() {
        return savedState;
    }

    /**
     * Walks ranks 1 to 100 and keeps a rank only when its name differs from the last kept one, so
     * each run of equal names appears once, at its best rank. If ranks 1 to 3 share a name and
     * rank 4 differs, the list is rank 1 then rank 4.
     */
    @Override
    public List<ChampionRewardItem> getRanks() {
        List<ChampionRewardItem> items = new ArrayList<>();

        ChampionRewardItem rankItemHigher = RankTables.buildTopRank(activity, 1);
        items.add(rankItemHigher);
        for (int i = 2; i <= 100; i++) {
            ChampionRewardItem rankItem = RankTables.buildTopRank(activity, i);
            if (!rankItem.name.equals(rankItemHigher.name)) {
                items.add(rankItem);
                rankItemHigher = rankItem;
            }
        }
        return items;
    }
}

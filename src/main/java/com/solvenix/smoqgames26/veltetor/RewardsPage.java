/*
 * Wraps a rewards list and a season value as a tab page whose fragment, a RewardsFragment, reads
 * both back from this object. Closing, persistence, title visibility and page matching are
 * delegated to PageDefaults.
 */
package com.solvenix.smoqgames26.veltetor;

import androidx.fragment.app.Fragment;

import java.util.List;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class RewardsPage implements TabPage, RewardsFragment.RewardsSource {

    private List rewards;
    int season;

    @Override
    public boolean isTopLevel() {
        return PageDefaults.isTopLevel(this);
    }

    @Override
    public boolean isPersistent() {
        return PageDefaults.isPersistent(this);
    }

    @Override
    public boolean isCloseable() {
        return PageDefaults.isCloseable(this);
    }

    @Override
    public boolean isTitleVisible() {
        return PageDefaults.isTitleVisible(this);
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    @Override
    public Fragment createFragment() {
        return RewardsFragment.newInstance(this);
    }

    // The first entry is left out
    @Override
    public List getRewards() {
        // subList gives a view of the stored list from index 1: a list of 4 yields 3 entries, and
        // an empty list throws because the start would pass the end.
        return rewards.subList(1, rewards.size());
    }

    @Override
    public int getBackgroundRes() {
        // The season value is returned as the drawable resource that RewardsFragment sets on its
        // background image.
        return season;
    }

    public RewardsPage(List rewards, int season) {
        this.rewards = rewards;
        this.season = season;
    }
}

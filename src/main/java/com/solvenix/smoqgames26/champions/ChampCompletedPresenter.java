/*
 * Supplies a tab page whose fragment is a RewardFragment built around this object, which then
 * reads the title, rewards and the two text lines back through the RewardData getters. Each string
 * is looked up from the activity's resources on every call, not cached.
 */
package com.solvenix.smoqgames26.champions;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.seasonsobjectives.RewardFragment;
import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;

import com.solvenix.smoqgames26.ui.TabPage;

/**
 * Feeds RewardFragment fixed title, bottom and footer strings. The reward list is stored as
 * passed in, without copying.
 */
public class ChampCompletedPresenter implements TabPage, RewardFragment.RewardData {

    private MainActivity activity;
    private List rewards;

    public ChampCompletedPresenter(MainActivity activity, List rewards) {
        this.activity = activity;
        this.rewards = rewards;
    }

    @Override
    public Fragment createFragment() {
        // The fragment receives the presenter itself, so it calls back into the getters below
        // instead of receiving a snapshot of their values.
        return RewardFragment.newInstance(this);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.fc_completed);
    }

    @Override
    public List getRewards() {
        return rewards;
    }

    @Override
    public String getBottomText() {
        return activity.getString(R.string.fc_completed_desc);
    }

    @Override
    public String getFooterText() {
        return activity.getString(R.string.reward_bottom_text);
    }

}

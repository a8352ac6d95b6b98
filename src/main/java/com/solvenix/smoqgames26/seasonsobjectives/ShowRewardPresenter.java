/*
 * Describes one reward screen: it creates a RewardFragment that reads the reward list and three
 * texts back from this object. The texts depend on the RewardSource given at construction, so one
 * class serves group, objective, level, draft, tournament and championship rewards.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

public class ShowRewardPresenter implements TabPage, RewardFragment.RewardData {

    private MainActivity activity;
    private List rewards;
    private RewardSource source;

    public ShowRewardPresenter(MainActivity activity, List rewards, RewardSource source) {
        this.activity = activity;
        this.rewards = rewards;
        this.source = source;
    }

    @Override
    public Fragment createFragment() {
        return RewardFragment.newInstance(this);
    }

    @Override
    public String getTitle() {
        // Each source picks its own title string; SEASON_OBJECTIVE shares the default branch, so
        // any value without its own case also gets the objective title.
        switch (source) {
            case SEASON_OBJECTIVE_GROUP:
                return activity.getString(R.string.reward_top_group);
            case TOURNAMENT:
                return activity.getString(R.string.reward_top_tournament);
            case SEASON_LEVEL:
                return activity.getString(R.string.reward_top_level);
            case DRAFT:
                return activity.getString(R.string.reward_top_draft);
            case FUT_CHAMPIONS:
                return activity.getString(R.string.fut_champions_finished);
            case SEASON_OBJECTIVE:
            default:
                return activity.getString(R.string.reward_top_objective);
        }
    }

    @Override
    public List getRewards() {
        return rewards;
    }

    @Override
    public String getBottomText() {
        // Uses the same source-to-string mapping as the title, with the objective text as the
        // fallback.
        switch (source) {
            case SEASON_OBJECTIVE_GROUP:
                return activity.getString(R.string.reward_bottom_group);
            case TOURNAMENT:
                return activity.getString(R.string.reward_bottom_tournament);
            case SEASON_LEVEL:
                return activity.getString(R.string.reward_bottom_level);
            case DRAFT:
                return activity.getString(R.string.reward_bottom_draft);
            case FUT_CHAMPIONS:
                return activity.getString(R.string.reward_bottom_fut_champions);
            case SEASON_OBJECTIVE:
            default:
                return activity.getString(R.string.reward_bottom_objective);
        }
    }

    @Override
    public String getFooterText() {
        // Only level rewards get an empty footer; every other source gets the same shared footer
        // string.
        if (source == RewardSource.SEASON_LEVEL) {
            return "";
        } else {
            return activity.getString(R.string.reward_bottom_text);
        }
    }

    /**
     * Chosen by whoever opens the screen; the group presenter passes SEASON_OBJECTIVE_GROUP.
     */
    public static enum RewardSource {
        SEASON_LEVEL, SEASON_OBJECTIVE_GROUP, SEASON_OBJECTIVE, DRAFT, TOURNAMENT, FUT_CHAMPIONS
    }
}

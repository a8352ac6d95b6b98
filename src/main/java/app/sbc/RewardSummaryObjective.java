/*
 * Supplies the seasons RewardFragment with a reward list and three strings read from the
 * activity's resources: a title, bottom text and footer text. RewardObjective.claim creates it
 * when there is no objectiveId and the rewards are not a single CardReward.
 */
package app.sbc;


import com.solvenix.smoqgames26.ui.TabPage;
import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.smoqgames.smoqgames26.R;

import java.util.List;

/**
 * Tab page that feeds its reward list to the seasons RewardFragment. Lock, claim, completion,
 * visibility and dependency all fall back to TabPage's defaults.
 */
public class RewardSummaryObjective implements TabPage, com.solvenix.smoqgames26.seasonsobjectives.RewardFragment.RewardData {
    private MainActivity activity;
    private List objectives ;

    /**
     * Holds the caller's list by reference, and getRewards returns that same object, so later
     * changes the caller makes to it show through.
     */
    public RewardSummaryObjective(MainActivity activity, List objectives) {
        this.activity = activity;
        this.objectives = objectives;
    }

    @Override
    public boolean isCompletable() {
        return TabPage.super.isCompletable();
    }

    @Override
    public boolean isClaimable() {
        return TabPage.super.isClaimable();
    }

    @Override
    public boolean isLocked() {
        return TabPage.super.isLocked();
    }

    @Override
    public boolean dependsOn(TabPage tabPage) {
        return TabPage.super.dependsOn(tabPage);
    }

    @Override
    public Fragment createFragment() {
        // Uses the seasons RewardFragment rather than the sbc RewardFragment, passing this object
        // as its RewardData.
        return com.solvenix.smoqgames26.seasonsobjectives.RewardFragment.newInstance(this);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.reward_top_objective);
    }

    @Override
    public List getRewards() {
        return objectives;
    }

    @Override
    public String getBottomText() {
        return activity.getString(R.string.reward_bottom_objective);
    }

    @Override
    public String getFooterText() {
        return activity.getString(R.string.reward_bottom_text);
    }

    @Override
    public boolean isVisible() {
        return TabPage.super.isVisible();
    }
}

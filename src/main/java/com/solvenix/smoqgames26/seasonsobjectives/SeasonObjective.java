/*
 * Represents one season as a tab page and acts as the host that its detail fragment calls back
 * into. Tab rules such as claimable, locked, visible, enabled and sameness are delegated to
 * PageDefaults. createFragment hands this instance to SeasonObjectiveDetailFragment, which then
 * uses the DetailHost methods to read objectives, activate the season and claim rewards. Claim and
 * current-season state live in the SeasonObjectivesManager taken from the activity's app component
 * in the constructor.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.dialog.MessagePresenter;
import app.seasons.SeasonObjectiveProgress;
import app.seasons.SeasonSectionProgress;
import game.reward.Reward;
import game.reward.XpReward;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.Arrays;
import java.util.List;

public class SeasonObjective implements TabPage, SeasonObjectiveDetailFragment.DetailHost {
    /**
     * Index of this season, compared with the manager's current season index and passed on when
     * activating and claiming.
     */
    private int level;
    /**
     * When true the season counts as active and activateSeason does nothing.
     */
    private boolean completed;
    private SeasonSectionProgress data;
    private MainActivity activity;
    private SeasonObjectivesManager tracker;
    // Kept separately by each instance of this page.
    private Parcelable savedState;

    public SeasonObjective(MainActivity activity, int level, SeasonSectionProgress data, boolean completed) {
        this.activity = activity;
        this.data = data;
        this.completed = completed;
        this.level = level;
        tracker = this.activity.getAppComponent().getSeasonObjectivesManager();
    }

    /**
     * Returns the manager's current season index, which isSeasonActive compares with level.
     */
    private int getCurrentLevel() {
        return tracker.getCurrentSeasonIndex(activity);
    }

    @Override
    public boolean isClaimable() {
        return PageDefaults.isClaimable(this);
    }

    @Override
    public boolean isLocked() {
        return PageDefaults.isLocked(this);
    }

    @Override
    public boolean isVisible() {
        return PageDefaults.isVisible(this);
    }

    @Override
    public boolean isSameAs(TabPage tabPage) {
        return PageDefaults.isSameAs(this, tabPage);
    }

    @Override
    public Fragment createFragment() {
        return SeasonObjectiveDetailFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable savedState) {
        this.savedState = savedState;
    }

    @Override
    public Parcelable getSavedState() {
        return this.savedState;
    }

    @Override
    public void activateSeason() {
        if (!completed) {
            // Activation goes through the season manager of the app component's tracker, not
            // through the tracker field used for claiming.
            activity.getAppComponent().getTracker().getSeasonManager().setActiveSeason(level);
            MessagePresenter.ofResource(activity, R.string.season_activated, 0).showMessage();
        }
    }

    @Override
    public boolean isSeasonActive() {
        int currentLevel = getCurrentLevel();
        // For example, with level 3 the page is active when the current index is 3, and with
        // completed set it is active whatever the index.
        return completed || currentLevel == level;
    }

    @Override
    public List getObjectives() {
        return data.getObjectives();
    }

    @Override
    public void claimReward(SeasonObjectiveProgress objective) {
        // Claim state is recorded with the manager before the reward screen is pushed.
        tracker.claimObjectiveState(level, activity, objective);
        List<Reward> rewards;
        // For example, an objective index of 50 yields an XpReward built from 50 followed by the
        // objective's reward, while an index of 0 shows only the objective's reward.
        if (objective.getIndex() > 0) {
            rewards = Arrays.asList(new Reward[]{new XpReward(objective.getIndex()), objective.getReward()});
        } else {
            rewards = Arrays.asList(new Reward[]{objective.getReward()});
        }
        activity.pushFragmentVariant(new ShowRewardPresenter(activity, rewards, ShowRewardPresenter.RewardSource.SEASON_OBJECTIVE));
    }

    @Override
    public int getXp() {
        return data.getIndex();
    }

    @Override
    public String getDescription() {
        return data.getDescription();
    }

    @Override
    public String getTitle() {
        return data.getName();
    }

    @Override
    public void showRewards(ViewGroup rewardContainer) {
        // The section's reward draws itself into the given container, with false passed as its
        // flag.
        data.getReward().show(activity, rewardContainer, false);
    }

    @Override
    public boolean isEnabled() {
        return PageDefaults.isEnabled(this);
    }
}

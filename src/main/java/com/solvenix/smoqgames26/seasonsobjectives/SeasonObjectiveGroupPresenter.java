/*
 * Connects the group fragment to SeasonObjectivesManager for one group index: it creates the
 * fragment, supplies the rows and title, and carries out taps and claims. Scroll state is kept in
 * a static array, so it outlives both the presenter and the fragment instances.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;

import app.core.MainActivity;
import game.reward.Reward;
import game.reward.XpReward;
import com.solvenix.smoqgames26.ui.TabPage;
import app.seasons.SeasonSectionProgress;

public class SeasonObjectiveGroupPresenter implements TabPage, SeasonObjectiveGroupFragment.GroupHost {
    /**
     * Indexed by groupIndex - 1, so groupIndex counts from 1; with one slot, groupIndex must be 1.
     */
    private static Parcelable[] savedStates = new Parcelable[1];
    private MainActivity activity;
    private int groupIndex;
    private SeasonObjectivesManager objectiveStore;

    public SeasonObjectiveGroupPresenter(MainActivity activity, int groupIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        objectiveStore = activity.getAppComponent().getSeasonObjectivesManager();
    }

    @Override
    public Fragment createFragment() {
        return SeasonObjectiveGroupFragment.newInstance(this);
    }

    public void saveState(Parcelable state) {
        savedStates[groupIndex - 1] = state;
    }

    public Parcelable getSavedState() {
        return savedStates[groupIndex - 1];
    }

    public List getObjectives() {
        return objectiveStore.buildGroupStates(groupIndex);
    }

    public void onObjectiveClicked(SeasonSectionProgress objective) {
        // Opens the tapped group as a SeasonObjective page for this group index.
        activity.pushFragmentVariant(new SeasonObjective(activity, groupIndex, objective, false));
    }

    public boolean isObjectiveClaimed(SeasonSectionProgress objective) {
        return objectiveStore.isGroupClaimed(objective);
    }

    /**
     * The manager records the claim before the reward screen is built. A positive getIndex puts an
     * XpReward of that amount before the group's own reward, so 50 gives [XP 50, reward], while
     * zero or below gives the reward alone. The list goes to a ShowRewardPresenter tagged as a
     * group reward.
     */
    public void claimReward(SeasonSectionProgress seasonSectionProgress) {
        objectiveStore.claimGroupState(groupIndex, activity, seasonSectionProgress);
        List rewards;
        if (seasonSectionProgress.getIndex() > 0) {
            rewards = Arrays.asList(new Reward[]{new XpReward(seasonSectionProgress.getIndex()), seasonSectionProgress.getReward()});
        } else {
            rewards = Arrays.asList(new Reward[]{seasonSectionProgress.getReward()});
        }

        activity.pushFragmentVariant(new ShowRewardPresenter(activity, rewards, ShowRewardPresenter.RewardSource.SEASON_OBJECTIVE_GROUP));
    }

    public String getTitle() {
        return activity.getString(R.string.season_objectives);
    }
}

/*
 * Lists the season's objective groups, each row showing a name, a completed/total count, a
 * percentage bar and a finished or claim icon. All data and actions come from the GroupHost passed
 * to newInstance. setupItems reads the list, onStop gives the scroll state back to the host, and
 * that state is restored after the adapter is attached. Tapping a fully completed, unclaimed group
 * claims it at once, and any other tap is forwarded to the host.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.GridListFragment;
import app.seasons.SeasonSectionProgress;
import app.ui.ViewHelper;
import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

public class SeasonObjectiveGroupFragment extends GridListFragment {
    private GroupHost host;

    public static SeasonObjectiveGroupFragment newInstance(GroupHost host) {
        SeasonObjectiveGroupFragment result = new SeasonObjectiveGroupFragment();
        result.host = host;
        return result;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_season_objectives, parent, false);
    }

    @Override
    public void setupContent() {
        ((TextView) this.rootView.findViewById(R.id.upper_name)).setText(this.host.getTitle().toUpperCase());
        super.setupContent();
    }

    /**
     * The scroll state is saved before super.onStop() and skipped when recyclerView is null, so
     * setupItems can restore it.
     */
    @Override
    public void onStop() {
        if (recyclerView != null) host.saveState(this.gridLayoutManager.onSaveInstanceState());
        super.onStop();
    }

    @Override
    protected void applyDecoration() {
        ViewHelper viewHelper = new ViewHelper(this.activity);
        // Spacing comes from ScreenUtils.getCardSpacing for this activity rather than from a fixed
        // dp value.
        SpacingDecoration spacingDecoration = new SpacingDecoration(ScreenUtils.getCardSpacing(this.activity), 0);
        recyclerView.addItemDecoration(spacingDecoration);
    }

    @Override
    public void setupItems() {
        final List objectives = host.getObjectives();
        this.listAdapter = new SeasonObjectiveGroupAdapter(objectives, this.activity, new SeasonObjectiveGroupAdapter.ObjectiveGroupListener() {
            public void onItemClick(View view, int position) {
                SeasonSectionProgress objective = (SeasonSectionProgress) objectives.get(position);
                // A group counts as done when its completed count equals its objective count. If
                // the host reports it as not yet claimed, the reward is claimed and every row is
                // rebound to show the new state. Otherwise, including for an already claimed
                // group, the host opens the group.
                if (objective.getObjectiveCount() == objective.getCompletedCount() && !host.isObjectiveClaimed(objective)) {
                    host.claimReward(objective);
                    listAdapter.notifyDataSetChanged();
                } else {
                    host.onObjectiveClicked(objective);
                }

            }

            public void bindObjective(SeasonObjectiveGroupAdapter.ObjectiveGroupViewHolder viewHolder, SeasonSectionProgress streamObjective) {
                SeasonObjectiveGroupFragment.this.bindObjective(viewHolder, streamObjective);
            }
        });
        recyclerView.setAdapter(this.listAdapter);
        Parcelable savedState = this.host.getSavedState();
        if (savedState != null) {
            this.gridLayoutManager.onRestoreInstanceState(savedState);
        }

    }

    private void bindObjective(SeasonObjectiveGroupAdapter.ObjectiveGroupViewHolder viewHolder, SeasonSectionProgress seasonSectionProgress) {
        viewHolder.nameView.setText(seasonSectionProgress.getName());
        viewHolder.progressTextView.setText(seasonSectionProgress.getCompletedCount() + "/" + seasonSectionProgress.getObjectiveCount());
        // An empty group shows 100 so nothing is divided by zero; otherwise integer division
        // truncates, so 2 of 3 gives 200 / 3 = 66.
        int percentage = seasonSectionProgress.getObjectiveCount() == 0 ? 100 : seasonSectionProgress.getCompletedCount() * 100 / seasonSectionProgress.getObjectiveCount();
        viewHolder.progressBar.setProgress(percentage);
        // Unfinished groups show only the count text. Finished groups hide the count and show the
        // finished icon when isCompleted is true, or the claim icon otherwise.
        if (seasonSectionProgress.getCompletedCount() != seasonSectionProgress.getObjectiveCount()) {
            viewHolder.finishedIcon.setVisibility(View.GONE);
            viewHolder.claimIcon.setVisibility(View.GONE);
            viewHolder.progressTextView.setVisibility(View.VISIBLE);
        } else {
            if (seasonSectionProgress.isCompleted()) {
                viewHolder.finishedIcon.setVisibility(View.VISIBLE);
                viewHolder.claimIcon.setVisibility(View.GONE);
            } else {
                viewHolder.finishedIcon.setVisibility(View.GONE);
                viewHolder.claimIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.progressTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Supplies the group fragment's rows and title, keeps its scroll state, and carries out taps
     * and claims.
     */
    public interface GroupHost {

        void saveState(Parcelable state);

        Parcelable getSavedState();

        List getObjectives();

        void onObjectiveClicked(SeasonSectionProgress objective);

        boolean isObjectiveClaimed(SeasonSectionProgress objective);

        void claimReward(SeasonSectionProgress objective);

        String getTitle();
    }
}

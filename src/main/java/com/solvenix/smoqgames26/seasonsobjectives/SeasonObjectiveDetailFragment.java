/*
 * Shows the objectives of one season section as a list, with a header, an XP reward and a reward
 * area, and takes all data and actions from the DetailHost passed to newInstance. setupContent
 * fills the header from the host. setupItems builds the adapter and restores a scroll state the
 * host kept, and onStop hands the current state back to the host. Each row shows one of three
 * icons based on progress and completion. Tapping a row opens a full-screen dialog whose main
 * button claims the reward, opens the objective's own screen, or prompts the player to activate
 * the season.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.GridListFragment;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.dialog.FullScreenDialog;
import app.seasons.SeasonObjectiveProgress;
import app.ui.ViewHelper;
import com.solvenix.smoqgames26.ui.TabPage;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

public class SeasonObjectiveDetailFragment extends GridListFragment {
    private DetailHost host;

    /**
     * The host is stored in a plain field rather than in fragment arguments, so only instances
     * made through this method have one.
     */
    public static SeasonObjectiveDetailFragment newInstance(DetailHost host) {
        SeasonObjectiveDetailFragment result = new SeasonObjectiveDetailFragment();
        result.host = host;
        return result;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_season_objectives_details, parent, false);
    }

    @Override
    public void setupContent() {
        // Base setup runs before the header is filled here, the reverse of the group fragment,
        // which sets its title first.
        super.setupContent();
        ((TextView) this.rootView.findViewById(R.id.upper_name)).setText(this.host.getTitle());
        ((TextView) this.rootView.findViewById(R.id.description_season_detail)).setText(this.host.getDescription());
        ViewGroup seasonReward = (ViewGroup) this.rootView.findViewById(R.id.rewardSeason);
        ViewGroup groupReward = (ViewGroup) this.rootView.findViewById(R.id.reward_xp);
        // An XP value of zero hides the whole XP group; any other value shows the group with the
        // number as its text.
        if (this.host.getXp() == 0) {
            groupReward.setVisibility(View.GONE);
        } else {
            groupReward.setVisibility(View.VISIBLE);
            ((TextView) this.rootView.findViewById(R.id.xp_value)).setText(String.valueOf(this.host.getXp()));
        }
        // The host draws the season rewards into the rewardSeason container, after the XP group
        // has been set.
        this.host.showRewards(seasonReward);
    }

    /**
     * The layout manager state is handed to the host before super.onStop() runs, and only when
     * recyclerView exists, so setupItems can restore the scroll position later.
     */
    @Override
    public void onStop() {
        if (recyclerView != null) host.saveState(this.gridLayoutManager.onSaveInstanceState());
        super.onStop();
    }

    @Override
    protected void applyDecoration() {
        // Adds a SpacingDecoration built from 5 dp, converted to pixels for this activity, and 0.
        ViewHelper viewHelper = new ViewHelper(this.activity);
        SpacingDecoration spacingDecoration = new SpacingDecoration(viewHelper.dpToPx(5), 0);
        recyclerView.addItemDecoration(spacingDecoration);
    }

    @Override
    public void setupItems() {
        // The list is fetched once and captured by the click callback, so a tapped position
        // indexes the same list the adapter is showing.
        final List objectives = host.getObjectives();
        this.listAdapter = new SeasonObjectiveDetailAdapter(objectives, this.activity, new SeasonObjectiveDetailAdapter.ObjectiveDetailListener() {
            public void onItemClick(View view, int position) {
                SeasonObjectiveProgress objective = (SeasonObjectiveProgress) objectives.get(position);
                onObjectiveClicked(objective);
            }

            public void bindObjective(SeasonObjectiveDetailAdapter.ObjectiveDetailViewHolder viewHolder, SeasonObjectiveProgress streamObjective) {
                SeasonObjectiveDetailFragment.this.bindObjective(viewHolder, streamObjective);
            }
        });
        recyclerView.setAdapter(this.listAdapter);
        // The saved layout state is applied only after the adapter is attached; a null state
        // leaves the list at its default position.
        Parcelable savedState = this.host.getSavedState();
        if (savedState != null) {
            this.gridLayoutManager.onRestoreInstanceState(savedState);
        }

    }

    /**
     * Picks one of three states by comparing progress to target exactly. Any progress other than
     * the target shows the in-progress icon. Progress equal to the target shows the finished icon
     * when isCompleted is true, otherwise the claim icon. For example, 3 of 5 gives in-progress,
     * and 5 of 5 not yet completed gives claim. Every branch sets the visibility of all three
     * icons, so a recycled row never keeps icons from an earlier objective.
     */
    private void bindObjective(SeasonObjectiveDetailAdapter.ObjectiveDetailViewHolder viewHolder, SeasonObjectiveProgress seasonObjectiveProgress) {
        viewHolder.nameView.setText(seasonObjectiveProgress.getTitle());
        if (seasonObjectiveProgress.getProgress() != seasonObjectiveProgress.getTarget()) {
            viewHolder.finishedIcon.setVisibility(View.GONE);
            viewHolder.claimIcon.setVisibility(View.GONE);
            viewHolder.inProgressIcon.setVisibility(View.VISIBLE);
        } else {
            if (seasonObjectiveProgress.isCompleted()) {
                viewHolder.finishedIcon.setVisibility(View.VISIBLE);
                viewHolder.claimIcon.setVisibility(View.GONE);
            } else {
                viewHolder.finishedIcon.setVisibility(View.GONE);
                viewHolder.claimIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.inProgressIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the dialog content through a ContentFactory and hands it to showDialog; every button
     * in the dialog ends by calling hideMainSheet.
     */
    public void onObjectiveClicked(final SeasonObjectiveProgress objective) {
        FullScreenDialog.ContentFactory contentFactory = new FullScreenDialog.ContentFactory() {
            // The activity must be a MainActivity. The objective may return no screen, in which
            // case nothing is pushed, but the sheet still closes.
            private void openObjectiveScreen(SeasonObjectiveProgress objective, FullScreenDialog dialog, View v) {
                MainActivity mainActivity = (MainActivity) activity;
                TabPage nextFragment = objective.createScreen(mainActivity);
                if (nextFragment != null) {
                    mainActivity.pushFragment(nextFragment);
                }

                dialog.hideMainSheet();
            }

            private void activateSeason(FullScreenDialog dialog, View v) {
                host.activateSeason();
                dialog.hideMainSheet();
            }

            @Override
            public View createContent(ViewGroup parent, final FullScreenDialog dialog) {
                View view = SeasonObjectiveDetailFragment.this.layoutInflater.inflate(R.layout.dialog_objective_rewards, parent, false);
                ViewGroup xpReward = (ViewGroup) view.findViewById(R.id.reward_xp);
                // The XP row is driven by the objective's getIndex value: zero hides it, and
                // anything else is shown as that number.
                if (objective.getIndex() == 0) {
                    xpReward.setVisibility(View.GONE);
                } else {
                    xpReward.setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.xp_value)).setText(String.valueOf(objective.getIndex()));
                }

                ViewGroup rewardCard = (ViewGroup) view.findViewById(R.id.reward_card);
                objective.getReward().show((MainActivity) SeasonObjectiveDetailFragment.this.activity, rewardCard, false);
                ((TextView) view.findViewById(R.id.upper_name)).setText(objective.getTitle());
                Button buttonOk = (Button) view.findViewById(R.id.ok_button);
                TextView descriptionText = (TextView) view.findViewById(R.id.description_text);
                // Appends progress in parentheses after the description, giving for example
                // "description (3/5)".
                descriptionText.setText(objective.getDescription() + " " + "(" + objective.getProgress() + "/" + objective.getTarget() + ")");
                boolean isAchieved = objective.isCompleted();
                // isCompleted here means progress has reached or passed the target, while
                // isAchieved is the objective's own completed flag; the claim button appears only
                // when the target is reached and that flag is still false.
                boolean isCompleted = objective.getTarget() <= objective.getProgress();
                if (!isAchieved && isCompleted) {
                    buttonOk.setText(R.string.get_your_reward);
                    buttonOk.setOnClickListener(new OneShotClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            // Rechecks the flag at tap time, so a reward that has already been
                            // marked completed is not claimed again. It then hides the sheet, asks
                            // the host to claim, and rebinds every row so the icons show the new
                            // state.
                            if (!objective.isCompleted()) {
                                dialog.hideMainSheet();
                                host.claimReward(objective);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else if (host.isSeasonActive()) {
                    buttonOk.setText(objective.getActionTextRes());
                    buttonOk.setOnClickListener((v) -> {
                        openObjectiveScreen(objective, dialog, v);
                    });
                } else {
                    buttonOk.setText(R.string.goto_activate_season);
                    buttonOk.setOnClickListener((v) -> {
                        activateSeason(dialog, v);
                    });
                }

                // Cancel only closes the sheet, whatever state the objective is in.
                view.findViewById(R.id.cancel_button).setOnClickListener((v) -> {
                    onCancelClick(dialog, objective, v);
                });
                return view;
            }

            private void onCancelClick(FullScreenDialog dialog, SeasonObjectiveProgress objective, View v) {
                dialog.hideMainSheet();
            }
        };
        this.showDialog(contentFactory);
    }

    /**
     * The fragment shows and does everything through this interface: saveState and getSavedState
     * keep the scroll position across stops, the getters feed the header and list, and
     * activateSeason and claimReward carry out the dialog's actions.
     */
    public static interface DetailHost {

        void saveState(Parcelable state);

        Parcelable getSavedState();

        void activateSeason();

        boolean isSeasonActive();

        List getObjectives();

        void claimReward(SeasonObjectiveProgress objective);

        int getXp();

        String getDescription();

        String getTitle();

        void showRewards(ViewGroup container);
    }
}

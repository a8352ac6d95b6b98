/*
 * Shows the champions top-100 table and offers the player's reward. newInstance stores a
 * Top100Host. setupContent starts a progress animation, routes the rewards button to the host and
 * asks the host to load the table. The asynchronous callback swaps the progress indicator for
 * either a message or a ListView backed by RankAdapter. It may also open a full-screen reward
 * dialog whose claim button hands the day and rank back to the host.
 */
package com.solvenix.smoqgames26.champions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.AchievementTracker;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.Arrays;

public class ChampionsTop100Fragment extends BaseFragment {

    /**
     * Set only by newInstance; loading, claim state and navigation all go through it.
     */
    Top100Host controller;

    public interface Top100Host {
        void openRewards();

        /**
         * Called with the response's day and rank once the player presses claim in the reward
         * dialog.
         */
        void onRewardClaimed(int day, int rank);

        /**
         * Day of the last claimed reward, compared with the response day so that the dialog is
         * offered once per day.
         */
        int getClaimedDay();

        void loadTop100(Top100Controller.Top100Callback callback);

        boolean isClaimable();
    }

    public static Fragment newInstance(Top100Host controller) {
        ChampionsTop100Fragment f = new ChampionsTop100Fragment();
        f.controller = controller;
        return f;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup containerView) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_champions_top_100, containerView, false);
    }

    @Override
    protected void setupContent() {
        final TextView noScoresYet = rootView.findViewById(R.id.no_scores_yet);
        final ListView listView = rootView.findViewById(R.id.striker_list);
        final ImageView progress = rootView.findViewById(R.id.progress);

        ViewHelper.startProgressAnimation(progress);
        listView.setVisibility(View.GONE);

        rootView.findViewById(R.id.rewards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.openRewards();
            }
        });


        controller.loadTop100(new Top100Controller.Top100Callback() {
            @Override
            public void onLoaded(Top100Response response) {
                // The load may finish after the fragment's views are gone, so the UI is touched
                // only while canShowUi holds.
                if (!canShowUi()) {
                    return;
                }

                progress.setVisibility(View.GONE);
                // A null response means the load failed and replaces the text with a network
                // error. A response with no ranks keeps the view's existing text.
                if (response == null ||
                        response.ranks == null ||
                        response.ranks.length == 0) {
                    if (response == null) {
                        noScoresYet.setText(R.string.network_error);
                    }
                    noScoresYet.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    noScoresYet.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    RankAdapter rankAdapter = new RankAdapter(Arrays.asList(response.ranks), (MainActivity) activity, layoutInflater);
                    listView.setAdapter(rankAdapter);

                    // The dialog needs a positive player rank, a claimable host and a stored
                    // claimed day different from this response's day. For example, rank 7 on day
                    // 12 with claimed day 11 shows it, while claimed day 12 does not. The
                    // achievement is reported whenever the dialog is offered here.
                    if (response.rank > 0 && controller.isClaimable() && controller.getClaimedDay() != response.day) {
                        new AchievementTracker((MainActivity) activity).reportTop100Rank();
                        showRewardDialog(response.day, response.rank);

                    }
                }
            }
        });

    }

    public void showRewardDialog(int day, int rank) {
        this.showDialog(new RewardDialogFactory(this, rank, day));
    }

    /**
     * Builds the reward dialog's content and keeps the rank and day so that the claim can report
     * them back.
     */
    class RewardDialogFactory implements FullScreenDialog.ContentFactory {
        private final ChampionsTop100Fragment fragment;
        private final int rank;
        private final int day;

        RewardDialogFactory(ChampionsTop100Fragment fragment, int rank, int day) {
            this.fragment = fragment;
            this.rank = rank;
            this.day = day;
        }

        @Override
        public View createContent(ViewGroup containerView, final FullScreenDialog dialog) {
            LayoutInflater layoutInflater = LayoutInflater.from(fragment.activity);

            View v = layoutInflater.inflate(R.layout.dialog_top100_reward, containerView, false);
            Button claimButton = v.findViewById(R.id.ok_button);
            TextView placeText = v.findViewById(R.id.place);
            // The place number shown is the player's rank from the response.
            placeText.setText(String.valueOf(rank));
            claimButton.setText(R.string.rewards);
            claimButton.setOnClickListener(new ClaimClickListener(this, dialog));
            return v;
        }

        private class ClaimClickListener extends OneShotClickListener {

            private final RewardDialogFactory factory;
            private final FullScreenDialog dialog;

            ClaimClickListener(RewardDialogFactory factory, FullScreenDialog dialog) {
                this.factory = factory;
                this.dialog = dialog;
            }

            @Override
            public void onSafeClick(View v) {
                // The dialog is closed before the host is told, so the host's claim handling runs
                // with the dialog already gone.
                this.dialog.dismiss();
                factory.fragment.controller.onRewardClaimed(this.factory.day, this.factory.rank);
            }
        }
    }

}

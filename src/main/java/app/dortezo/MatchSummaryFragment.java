/*
 * Shows an end-of-match summary with two panels, the user's and the bot's, each revealing rating,
 * chemistry, total and time values in a fixed animated order. The SummaryHost passed to
 * newInstance supplies the SessionResult and carries out the follow-up actions. The reveal starts
 * from a callback registered through addLayoutListenerToRoot in setupContent. Only the user's
 * panel ends with a message chosen from the outcome, after which the host either grants a
 * gold-pack reward or continues through continueMatch.
 */
package app.dortezo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import game.reward.ItemReward;
import game.reward.Reward;

import app.cards.PackTag;
import app.core.BaseFragment;
import app.ui.Animations;
import app.ui.ViewHelper;
import app.common.AnimatorEndListener;

public class MatchSummaryFragment extends BaseFragment {
    private Handler handler;
    /**
     * Set only by newInstance; bindSummary and the end actions all call into it.
     */
    private SummaryHost summaryHost;

    public interface SummaryHost {
        PackSession.SessionResult getResult();
        void showReward(Reward reward);
        void continueMatch();
    }

    private void runReveal() {
        bindSummary();
    }

    public static MatchSummaryFragment newInstance(SummaryHost summaryHost) {
        MatchSummaryFragment fragment = new MatchSummaryFragment();
        fragment.summaryHost = summaryHost;
        return fragment;
    }

    /**
     * Resets one panel to zero and hidden, then plays eight steps in sequence, each given 2000 ms:
     * fade in the rating box, count the rating up with the star row, fade in chemistry, fill the
     * chemistry bar, fade in the total, fill the total bar to chemistry plus rating, fade in the
     * time box, and count the time from the score argument. For rating 80 and chemistry 20 the
     * total bar animates to 100.
     */
    private void bindSummaryPart(final boolean showReward, ViewGroup viewSummary, String username, final int reward, int rating, int chemistry, int score, final int outcome) {
        final ImageView ratingStars1 = (ImageView) viewSummary.findViewById(R.id.ratingStars1);
        final ImageView ratingStars2 = (ImageView) viewSummary.findViewById(R.id.ratingStars2);
        final ImageView ratingStars3 = (ImageView) viewSummary.findViewById(R.id.ratingStars3);
        final ImageView ratingStars4 = (ImageView) viewSummary.findViewById(R.id.ratingStars4);
        final ImageView ratingStars5 = (ImageView) viewSummary.findViewById(R.id.ratingStars5);
        ((TextView) viewSummary.findViewById(R.id.name)).setText(username);
        ((ImageView) viewSummary.findViewById(R.id.avatar)).setImageDrawable(new ViewHelper(this.activity).getHerbDrawable(reward));
        final ProgressBar chemistryProgress = (ProgressBar) viewSummary.findViewById(R.id.chemistryProgressBar);
        final ProgressBar totalProgress = (ProgressBar) viewSummary.findViewById(R.id.scoreCircle);
        final TextView txtChemistry = (TextView) viewSummary.findViewById(R.id.chemistry);
        final TextView txtRating = (TextView) viewSummary.findViewById(R.id.rating);
        final TextView txtTotalScore = (TextView) viewSummary.findViewById(R.id.score);
        final TextView txtTime = (TextView) viewSummary.findViewById(R.id.time);
        final View viewChemistry = viewSummary.findViewById(R.id.chemistry_container);
        final View viewRating = viewSummary.findViewById(R.id.rating_container);
        final View viewScore = viewSummary.findViewById(R.id.total_container);
        final View viewTime = viewSummary.findViewById(R.id.time_container);
        // Every value starts at zero and every box transparent, so nothing in the panel shows
        // before its step in the sequence.
        viewTime.setVisibility(View.VISIBLE);
        txtTime.setText("0:00");
        txtChemistry.setText("0");
        txtRating.setText("0");
        txtTotalScore.setText("0");
        chemistryProgress.setProgress(0);
        totalProgress.setProgress(0);
        viewChemistry.setAlpha(0.0f);
        viewRating.setAlpha(0.0f);
        viewScore.setAlpha(0.0f);
        viewTime.setAlpha(0.0f);
        int time = 2000;
        AnimatorSet animatorChemistry = Animations.fadeIn(time, viewChemistry);
        AnimatorSet animatorRating = Animations.fadeIn(time, viewRating);
        AnimatorSet animatorTotalScore = Animations.fadeIn(time, viewScore);
        AnimatorSet animatorTime = Animations.fadeIn(time, viewTime);
        Animator animatorChemistryProgress = Animations.animateProgress(chemistryProgress, chemistry, txtChemistry, 2000);
        AnimatorSet animator2 = new AnimatorSet();
        Animator animatorRatingValue = Animations.countUp(rating, txtRating, 2000);
        animatorRatingValue.setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.playTogether(new Animator[]{
                animatorRatingValue,
                Animations.ratingStars(rating, 2000, ratingStars1, ratingStars2, ratingStars3, ratingStars4, ratingStars5)});
        Animator animatorTotalProgress = Animations.animateProgress(totalProgress, chemistry + rating, txtTotalScore, 2000);
        Animator animatorTimeValue = Animations.countTime(score, txtTime, 2000);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(new Animator[]{animatorRating, animator2, animatorChemistry, animatorChemistryProgress, animatorTotalScore, animatorTotalProgress, animatorTime, animatorTimeValue});
        // Only the panel built with showReward true gets an end action; the bot's panel just
        // animates.
        if (showReward) {
            final int i = outcome;
            final AnimatorEndListener animatorEndListener = new AnimatorEndListener() {
                private void continueMatchDraw() {
                    MatchSummaryFragment.this.summaryHost.continueMatch();
                }

                private void showRewardDialog() {
                    MatchSummaryFragment.this.summaryHost.showReward(new ItemReward(PackTag.GOLD));
                }

                private void continueMatch() {
                    MatchSummaryFragment.this.summaryHost.continueMatch();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Nothing is shown if the fragment can no longer show UI when the sequence
                    // ends.
                    if (MatchSummaryFragment.this.canShowUi()) {
                        Runnable listener;
                        String message;
                        BaseFragment baseFragment;
                        // Outcome codes follow PackSession: when the opponent won (1), dismissing
                        // the message grants a gold pack reward; a user win (3) and any other
                        // value, shown as a draw, both call continueMatch after their message.
                        if (i == 1) {
                            message = MatchSummaryFragment.this.activity.getString(R.string.pp_opponent_won);
                            baseFragment = MatchSummaryFragment.this;
                            listener = () -> showRewardDialog();
                        } else if (i == 3) {
                            message = MatchSummaryFragment.this.activity.getString(R.string.you_win);
                            baseFragment = MatchSummaryFragment.this;
                            listener = () -> continueMatch();
                        } else {
                            message = MatchSummaryFragment.this.activity.getString(R.string.draw);
                            baseFragment = MatchSummaryFragment.this;
                            listener = () -> continueMatchDraw();
                        }
                        baseFragment.showMessageThen(message, listener);
                    }
                }
            };
            set.addListener(animatorEndListener);
        }
        set.start();
    }

    /**
     * Binds the user panel with the real outcome and the end action enabled, then the bot panel
     * with outcome 0 and no end action, taking the bot's avatar value from result.rating. A null
     * botTeam is handled by showing 0 rating and 0 chemistry.
     */
    private void bindSummary() {
        PackSession.SessionResult result = this.summaryHost.getResult();
        bindSummaryPart(true, (ViewGroup) this.rootView.findViewById(R.id.summary_part_1), result.userName, result.reward, result.userTeam.calcRating(), result.userTeam.getChemSum(), result.userRating, result.outcome);
        ViewGroup rootView = (ViewGroup) this.rootView.findViewById(R.id.summary_part_2);
        String str = result.botName;
        int i = result.rating;
        int squadSum = 0;
        int calcRating = result.botTeam == null ? 0 : result.botTeam.calcRating();
        if (result.botTeam != null) {
            squadSum = result.botTeam.getChemSum();
        }
        bindSummaryPart(false, rootView, str, i, calcRating, squadSum, result.botRating, 0);
    }

    /**
     * Only acts when a handler exists; removeCallbacksAndMessages(null) drops every pending
     * callback and message on it.
     */
    private void cancelPending() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.match_simulation_chances_layout, container, false);
    }

    @Override
    protected void setupContent() {
        // Starting the reveal is handed to the root layout listener instead of being done here.
        addLayoutListenerToRoot(() -> runReveal());
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelPending();
    }
}

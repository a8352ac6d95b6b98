/*
 * Shows a five-step draft ladder, a score badge for each of the first four matches and the buttons
 * for the next action, all read from the DraftProgressHost set in newInstance. setupContent lights
 * the ladder from the parallel score lists, celebrates a won fourth match with confetti and
 * applause, and wires the buttons by the host's mode: 2 offers matches and 3 offers the reward.
 * The match buttons share one busy flag, so once a host call reports true, no further match call
 * is made.
 */
package app.squad3;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.core.BaseFragment;
import app.core.OneShotClickListener;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class DraftPrizeProgressFragment extends BaseFragment {

    /**
     * Each array holds one view or drawable per ladder step 0 to 4; they must all match winIds in
     * length, since updateProgress indexes every array by the same step.
     */
    private static final int[] winIds = {R.id.win0, R.id.win1, R.id.win2, R.id.win3, R.id.win4};
    private static final int[] lightIds = {R.id.light_0, R.id.light_1, R.id.light_2, R.id.light_3, R.id.light_4};
    private static final int[] onCircleIds = {R.id.on_circle0, R.id.on_circle1, R.id.on_circle2, R.id.on_circle3, R.id.on_circle4};
    private static final int[] topShadowIds = {R.id.top_shadow0, R.id.top_shadow1, R.id.top_shadow2, R.id.top_shadow3, R.id.top_shadow4};
    private static final int[] shadowIds = {R.id.shadow0, R.id.shadow1, R.id.shadow2, R.id.shadow3, R.id.shadow4};

    private static final int[] textWinsIds = {
            R.id.text_wins_0, R.id.text_wins_1, R.id.text_wins_2, R.id.text_wins_3, R.id.text_wins_4};

    private static final int[] winDrawables = {R.drawable.win0, R.drawable.win1, R.drawable.win2, R.drawable.win3, R.drawable.win4};
    private static final int[] winOffDrawables = {R.drawable.win0_off, R.drawable.win1_off, R.drawable.win2_off, R.drawable.win3_off, R.drawable.win4_off};

    /**
     * Becomes true when simulateMatch or startBotMatch returns true, and nothing in this fragment
     * resets it, so later taps on either match button do nothing.
     */
    private boolean busy2 = false;

    private DraftProgressHost host;
    private KonfettiView konfettiView;

    /**
     * Steps up to length are lit with white text and an on circle, and only the step equal to
     * length gets its coloured drawable, shadow and light; for length 2, steps 0 to 2 are lit and
     * step 2 is highlighted.
     */
    private void updateProgress(int length) {
        for (int i = 0; i < winIds.length; i++) {
            if (i <= length) {
                ((TextView) rootView.findViewById(textWinsIds[i])).setTextColor(ViewHelper.getColor(activity.getResources(), R.color.white));

                ((ImageView) rootView.findViewById(onCircleIds[i])).setImageResource(R.drawable.draft_circle_on);
            } else {
                ((TextView) rootView.findViewById(textWinsIds[i])).setTextColor(ViewHelper.getColor(activity.getResources(), R.color.draft_progress_text_off));

                ((ImageView) rootView.findViewById(onCircleIds[i])).setImageResource(R.drawable.draft_circle_off);
            }
            if (i == length) {
                ((ImageView) rootView.findViewById(winIds[i])).setImageResource(winDrawables[i]);
                rootView.findViewById(shadowIds[i]).setVisibility(View.VISIBLE);
                rootView.findViewById(topShadowIds[i]).setVisibility(View.INVISIBLE);
                rootView.findViewById(lightIds[i]).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) rootView.findViewById(winIds[i])).setImageResource(winOffDrawables[i]);
                rootView.findViewById(shadowIds[i]).setVisibility(View.INVISIBLE);
                rootView.findViewById(topShadowIds[i]).setVisibility(View.VISIBLE);
            }

        }

    }

    private void celebrate() {
        showConfetti();
        playSound(R.raw.applause_win_season);
    }

    public static DraftPrizeProgressFragment newInstance(DraftProgressHost host) {
        DraftPrizeProgressFragment fragment = new DraftPrizeProgressFragment();
        fragment.host = host;
        return fragment;
    }

    private void updateFromScores(List scores1, List scores2, int length) {
        // When the latest match was lost, the highlight drops back one step: scores [2, 1] against
        // [1, 3] give length 2, the last match is 1 to 3, so step 1 is highlighted.
        boolean wonLast = (int) scores1.get(length - 1) > (int) scores2.get(length - 1);
        if (wonLast) {
            updateProgress(length);
        } else {
            updateProgress(length - 1);
        }
    }

    private void showConfetti() {
        // Streams a single pale-gold colour from a strip above the top edge, 50 pixels wider than
        // the view on each side, for 2.5 seconds; it relies on the view already having a width.
        konfettiView.build()
                .addColors(Color.parseColor("#eede88"))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT)
                .addSizes(new Size(8, 5f))
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(100, 2500L);
    }

    private void showScore(List scores1, List scores2, int pos, TextView draftScoreText) {
        int s1 = (int) scores1.get(pos);
        int s2 = (int) scores2.get(pos);

        draftScoreText.setText(s1 + ":" + s2);
        draftScoreText.setVisibility(View.VISIBLE);

        // Draws are shown red like losses; only a strictly higher own score is green.
        if (s1 > s2) {
            draftScoreText.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.std_green, null));
        } else {
            draftScoreText.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.red_ea, null));

        }
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.draft_prize_progress_layout, container, false);
    }

    @Override
    protected void setupContent() {
        konfettiView = rootView.findViewById(R.id.viewKonfetti);

        List scores1 = host.getMyScores();
        List scores2 = host.getOpponentScores();
        int length = scores1.size();
        // With five or more results neither branch runs, so the ladder keeps its layout defaults.
        if (length == 0) {
            updateProgress(0);
        } else if (length == 1 || length == 2 || length == 3 || length == 4) {
            updateFromScores(scores1, scores2, length);
        }

        // Badges appear only for the first four matches played; any later entries are not shown.
        if (length > 0) {
            showScore(scores1, scores2, 0, rootView.findViewById(R.id.draft_score1));
        }
        if (length > 1) {
            showScore(scores1, scores2, 1, rootView.findViewById(R.id.draft_score2));
        }
        if (length > 2) {
            showScore(scores1, scores2, 2, rootView.findViewById(R.id.draft_score3));
        }
        if (length > 3) {
            showScore(scores1, scores2, 3, rootView.findViewById(R.id.draft_score4));
            boolean hasWon = (int) scores1.get(3) > (int) scores2.get(3);
            if (hasWon) {
                // The celebration is handed to addLayoutListenerToRoot instead of running now,
                // because showConfetti reads konfettiView's width, which is only set once the view
                // is laid out.
                addLayoutListenerToRoot(() -> celebrate());
            }

        }

        Button cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
        Button okButton = (Button) rootView.findViewById(R.id.ok_button);

        // Mode 2: draft running, offer an online match or a bot match
        if (host.getMode() == 2) {
            cancelButton.setText(R.string.match_online);
            okButton.setText(R.string.bot_match);
            if (length == 0) {
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
            } else if (!host.isFinished()) {
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
            }
        } else {
            cancelButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
        }


        // Mode 3: the reward is ready to be collected
        if (host.getMode() == 3) {
            cancelButton.setText(R.string.get_your_reward);
            cancelButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            // OneShotClickListener guards the reward button, and showReward also disables it, so
            // the cases are granted once.
            cancelButton.setOnClickListener(new OneShotClickListener() {
                @Override
                public void onSafeClick(View v) {
                    host.showReward(cancelButton);
                }
            });
        } else {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (busy2) {
                        return;
                    }
                    busy2 = host.simulateMatch();
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (busy2) {
                        return;
                    }
                    busy2 = host.startBotMatch();
                }
            });
        }
    }

    /**
     * Contract the screen reads from: the two score lists must be parallel lists of Integer, since
     * opponent scores are indexed by positions taken from the size of the player's list.
     */
    public interface DraftProgressHost {
        List getOpponentScores();

        void showReward(Button cancelButton);

        boolean startBotMatch();

        int getMode();

        boolean simulateMatch();

        List getMyScores();

        boolean isFinished();
    }
}

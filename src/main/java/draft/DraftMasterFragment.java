/*
 * Draft mode menu screen that shows points, losses and wins, the last match results and a
 * scrolling list of divisions with their rewards. Every number and action comes from the
 * DraftMasterHost set in newInstance. setupContent wires the buttons, shows a connecting layout
 * and asks the host to load season progress. On success updateResult fills the board and swaps it
 * in; on failure a message is shown and the host goes back. setupItems builds a DivisionAdapter
 * whose binder passes each row's neighbouring point values to bindDivisionRow.
 */
package draft;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AchievementTracker;
import app.core.CoinChangeReason;
import app.core.GridListFragment;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import com.solvenix.smoqgames26.ui.ViewUtils;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.match.RankTables;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonRewardsFragment;
import com.smoqgames.smoqgames26.R;

import game.reward.CoinReward;
import game.reward.ItemReward;

import java.util.List;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import nl.dionsegijn.konfetti.KonfettiView;

public class DraftMasterFragment extends GridListFragment {

    /**
     * Supplies this screen's data and handles its actions; as used here, restoreState receives the
     * grid's scroll state and saveState hands it back when the list is rebuilt.
     */
    public interface DraftMasterHost {

        List getDivisionList();

        int getCurrentPoints();

        int getWins();

        int getLosses();

        int getDivisionCount();

        int getClaimableRewards();

        int getScore();

        void goBack();

        void openLeaderboards();

        void loadSeasonProgress(DraftMasterRepository.FormCallback formCallback);

        void claimReward(int currentDivision);

        RankTables.RankEntry getCurrentLevel();

        Parcelable saveState();

        void restoreState(Parcelable parcelable);

        void onRestartClicked();

        void onPlayClicked();
    }

    /**
     * Shield drawables for divisions 1 to 10, read at index division - 1 in divisionBackground.
     */
    private static int[] divisionIcons = {
            R.drawable.d1,
            R.drawable.d2,
            R.drawable.d3,
            R.drawable.d4,
            R.drawable.d5,
            R.drawable.d6,
            R.drawable.d7,
            R.drawable.d8,
            R.drawable.d9,
            R.drawable.d10,
    };

    private DraftMasterHost host;

    private TextView ratingText;

    private ViewGroup formContainer;

    /**
     * Visible while progress loads; showBoard hides it and shows draftLayout instead.
     */
    private View serverLayout;

    private View draftLayout;

    private View formTextView;

    private TextView youAreDraftMasterText;

    private KonfettiView konfettiView;

    public DraftMasterFragment() {
    }

    /**
     * The host is set only here, so the fragment has to be created through this factory; the empty
     * constructor leaves it null.
     */
    public static DraftMasterFragment newInstance(DraftMasterHost host) {
        DraftMasterFragment fragment = new DraftMasterFragment();
        fragment.host = host;
        return fragment;
    }

    /**
     * Called once progress has loaded; playedAllMatches is true when the host reported no
     * claimable rewards.
     */
    private void updateResult(boolean playedAllMatches) {

        int losses = host.getLosses();
        int wins = host.getWins();
        String winsText;
        // Non-zero wins get a sign and brackets, e.g. 3 gives "(+3)" and -2 gives "(-2)"; zero
        // adds nothing, so the label reads the losses followed by that text.
        if (wins > 0) {
            winsText = ("(+" + wins + ")");
        } else if (wins < 0) {
            winsText = ("(" + wins + ")");
        } else {
            winsText = "";
        }

        int score = host.getScore();

        ratingText.setText(losses + " " + winsText);
        showMatchResults(score, formContainer);

        if (playedAllMatches) {
            // Posted so that the sound and confetti run later on the UI thread, after the view has
            // had a chance to lay out, because playConfetti reads its width.
            konfettiView.post(new Runnable() {
                @Override
                public void run() {
                    playSound(R.raw.applause_win_season);
                    playConfetti();
                }
            });

            // Once every match is played, the result row and its caption give way to the draft
            // master text, and the season win achievement is checked.
            youAreDraftMasterText.setVisibility(View.VISIBLE);
            formContainer.setVisibility(View.GONE);
            formTextView.setVisibility(View.GONE);

            AchievementTracker achievementTracker = new AchievementTracker(((MainActivity) activity));
            achievementTracker.checkSeasonWin();
        }
        showBoard();
    }

    private void showBoard() {
        serverLayout.setVisibility(View.GONE);
        draftLayout.setVisibility(View.VISIBLE);
    }

    public static void showMatchResults(int score, ViewGroup layout) {
        int[] viewIds = new int[]{
                R.id.match0,
                R.id.match1,
                R.id.match2,
                R.id.match3,
                R.id.match4
        };


        // Only the first five digits are drawn, into match0 to match4; later digits are counted
        // but skipped, and slots past the last digit are left untouched.
        List<Integer> digitList = DraftMasterRepository.toDigitList(score);

        int i = 0;
        // Each digit is one match result: 1 = loss, 2 = draw, 3 = win, anything else = not played.
        for (int digit : digitList) {
            if (i < 5) {
                TextView pointsView = layout.findViewById(viewIds[i]);

                switch (digit) {
                    case 1:
                        pointsView.setText("L");
                        break;
                    // Draws and unplayed slots are disabled and wins are selected, states that the
                    // slot's drawables can react to; losses keep the default state.
                    case 2:
                        pointsView.setText("D");
                        pointsView.setEnabled(false);
                        break;
                    case 3:
                        pointsView.setText("W");
                        pointsView.setSelected(true);
                        break;
                    default:
                        pointsView.setText("?");
                        pointsView.setEnabled(false);
                }
            }
            i++;
        }
    }

    private void playConfetti() {

        // Gold rectangles are emitted from a strip 50 px above the top edge that reaches 50 px
        // past each side, in all directions at speeds 1 to 5. The stream runs at 100 particles per
        // second for 2.5 s, and each particle fades over a 2 s life.
        this.konfettiView.build().addColors(Color.parseColor("#eede88"))
                .setDirection(0.0, 359.0)
                .setSpeed(1.0f, 5.0f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT)
                .addSizes(new Size(8, 5.0f))
                .setPosition(-50.0f, this.konfettiView.getWidth()+50.0f, -50.0f, -50.0f)
                .streamFor(100, 2500L);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_draft_master_menu,
                container, false);
    }

    @Override
    public void setupContent() {
        super.setupContent();

        konfettiView = this.rootView.findViewById(R.id.viewKonfetti);

        this.youAreDraftMasterText = this.rootView.findViewById(R.id.you_are_draft_master);
        this.formTextView = this.rootView.findViewById(R.id.form_text_view);
        this.draftLayout = this.rootView.findViewById(R.id.draft_master_layout);
        this.serverLayout = this.rootView.findViewById(R.id.connecting_server_layout);
        this.formContainer = this.rootView.findViewById(R.id.form_container);
        this.ratingText = this.rootView.findViewById(R.id.rating);

        ViewGroup leaderboardsButton = this.rootView.findViewById(R.id.leaderboards_button);
        ViewGroup playButton = this.rootView.findViewById(R.id.play_button);
        TextView playText = playButton.findViewById(R.id.play_text);

        ViewUtils.findClickable(leaderboardsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.openLeaderboards();
            }
        });

        ImageView progressView = rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progressView);

        // Points are capped at the division count, e.g. 12 points with 10 divisions shows 10; the
        // capped value also chooses the play button mode below.
        int points = host.getCurrentPoints();

        int divisionCount = host.getDivisionCount();

        if (divisionCount < points) {
            points = divisionCount;
        }

        ((TextView) this.rootView.findViewById(R.id.points)).setText(String.valueOf(points));

        boolean showConfetti = false;

        int claimableRewards = host.getClaimableRewards();

        // With rewards left and points below the current level's target, the button starts a
        // match. With rewards left and the target reached, it claims a reward. With none left, it
        // restarts, and the final result gets confetti.
        if (claimableRewards > 0) {
            boolean hasMoreLevels = points < host.getCurrentLevel().getPoints();

            if (hasMoreLevels) {
                ViewUtils.findClickable(playButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        host.onPlayClicked();
                    }
                });
            } else {
                playText.setText(R.string.claim_reward);

                ViewUtils.findClickable(playButton).setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        // The claim passes the shield drawable for the division numbered by the
                        // reward count, so claimableRewards must be 1 to 10 or divisionBackground
                        // throws.
                        host.claimReward(divisionBackground(claimableRewards));
                    }
                });
            }
        } else {
            showConfetti = true;

            playText.setText(R.string.restart);

            ViewUtils.findClickable(playButton).setOnClickListener(new OneShotClickListener() {
                @Override
                public void onSafeClick(View v) {

                    host.onRestartClicked();
                }
            });
        }

        // The board stays hidden behind the connecting layout until loadSeasonProgress answers.
        serverLayout.setVisibility(View.VISIBLE);
        draftLayout.setVisibility(View.GONE);

        final boolean finalShowConfetti = showConfetti;
        host.loadSeasonProgress(new DraftMasterRepository.FormCallback() {
            @Override
            public void onResult(boolean success) {

                // The callback can arrive after the fragment has gone, so it stops when the UI can
                // no longer be shown.
                if (!canShowUi()) {
                    return;
                }

                if (!success) {
                    showMessageThen(activity.getString(R.string.draftmaster_cant_login), host::goBack);
                } else {
                    updateResult(finalShowConfetti);
                }
            }
        });
    }

    /**
     * Fills one division row; prevPoints and nextPoints are the point values of the rows above and
     * below, and either is 0 at the end of the list.
     */
    private void bindDivisionRow(DivisionAdapter.DivisionViewHolder view, DivisionEntry entry, int index, int size, int prevPoints, int nextPoints) {

        int divisionCount = host.getDivisionCount();

        int division = entry.result.getRank();

        int currentPoints = entry.result.getPoints();

        // Selection is set from the entry on each bind, so a recycled row drops an earlier
        // highlight.
        view.rewardContainer.setSelected(entry.selected);

        view.xpUpperProgress.setBackgroundColor(activity.getColor(R.color.ColorDraftMaster));

        view.xpUpperPrev.setBackgroundColor(activity.getColor(R.color.ColorDraftMaster));

        if (entry.selected) {
            view.rewardContainer.setSelected(true);

        }

        view.divisionName.setText(activity.getString(R.string.draftmaster_division_num, division));

        int winsNeeded = entry.result.getPoints();

        // Divisions worth 0 points show no label.
        if (winsNeeded > 0) {
            view.winsNeeded.setText(winsNeeded + " POINTS");
        } else {
            view.winsNeeded.setText("");
        }

        view.shieldIcon.setImageResource(divisionBackground(division));

        // Each reward slot is emptied before its reward is shown, because recycled rows still hold
        // the previous row's views.
        view.rewardContainer2.removeAllViews();
        new CoinReward(entry.result.getCoins(), CoinChangeReason.DRAFT_MASTER)
                .show((MainActivity) activity, view.rewardContainer2, true);

        view.rewardContainer3.removeAllViews();
        new ItemReward(entry.result.getTier()).show(((MainActivity) activity),
                view.rewardContainer3, true);

        view.rewardContainer4.removeAllViews();
        new ItemReward(entry.result.getBonusTier()).show(((MainActivity) activity),
                view.rewardContainer4, true);

        view.levelCircleText.setText(String.valueOf(index + 1));

        Float[] bias = {null};

        // computeProgress gives the icon's horizontal bias along the bar, or null, in which case
        // the icon and progress bar are hidden.
        bias[0] = SeasonRewardsFragment.computeProgress(index == 0, divisionCount, prevPoints, currentPoints, nextPoints);

        if (bias[0] != null) {

            view.xpIcon.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams progParams = (ConstraintLayout.LayoutParams) view.xpIcon.getLayoutParams();
            progParams.horizontalBias = bias[0];
            view.xpIcon.setLayoutParams(progParams);

            view.xpUpperProgress.setVisibility(View.VISIBLE);
            view.xpUpperPrev.setVisibility(View.GONE);
        } else {
            view.xpIcon.setVisibility(View.GONE);
            view.xpUpperProgress.setVisibility(View.GONE);

            // Without the marker, the filled previous bar shows only while prevPoints is below the
            // division count.
            if (prevPoints >= divisionCount) {
                view.xpUpperPrev.setVisibility(View.GONE);
            } else {
                view.xpUpperPrev.setVisibility(View.VISIBLE);
            }

        }

        // The last row hides its lower bar.
        if (index + 1 == size) {
            view.xpLowerBar.setVisibility(View.GONE);
        } else {
            view.xpLowerBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveScrollPosition() {
        if (recyclerView != null && gridLayoutManager != null) {
            // Hands the grid's scroll state to the host before the base class saves, so setupItems
            // can restore it later.
            host.restoreState(gridLayoutManager.onSaveInstanceState());
        }

        super.saveScrollPosition();
    }

    public static int divisionBackground(int division) {
        // Division 1 maps to index 0; values outside 1 to 10 throw ArrayIndexOutOfBoundsException.
        return divisionIcons[division - 1];
    }

    @Override
    protected void applyDecoration() {

    }

    @Override
    public void setupItems() {
        final List items = host.getDivisionList();
        listAdapter = new DivisionAdapter(items, activity, new DivisionAdapter.DivisionBinder() {
            @Override
            public void onBindDivision(DivisionAdapter.DivisionViewHolder view, DivisionEntry entry, int index) {
                // Points 0, 3, 6 give row 0 prev 0 and next 3, row 1 prev 0 and next 6, and row 2
                // prev 3 and next 0.
                int prevPoints = index == 0 ? 0 : ((DivisionEntry) items.get(index-1)).result.getPoints();
                int nextPoints = index == items.size()-1 ? 0 : ((DivisionEntry) items.get(index+1)).result.getPoints();
                bindDivisionRow(view, entry, index, items.size(), prevPoints, nextPoints);
            }
        });

        recyclerView.setAdapter(listAdapter);

        // Restored after the adapter is set, so the layout manager has items to scroll to.
        Parcelable state = host.saveState();

        if (state != null) {
            gridLayoutManager.onRestoreInstanceState(state);
        }
    }

}

/*
 * Connects the quiz screen to a GameState and the saved player progress, answering the fragment's
 * callbacks. It keeps the stored best score current as answers are scored, and at game end turns
 * the final score into a reward pack tier. It also meets the tab-page contract, mostly through
 * PageDefaults. A restart replaces it with a fresh presenter, which brings a new GameState and a
 * cleared newBest flag.
 */
package duel;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import app.cards.PackConfig;
import app.cards.PackPresenter;
import app.cards.PackTag;
import app.core.MainActivity;
import app.core.SaveState;
import app.cases.CaseRepository;

public class DuelPresenter implements TabPage, DuelFragment.DuelCallbacks {

    private MainActivity activity;
    private GameState game;
    private SaveState statsStore;
    /**
     * Pack chosen by awardForScore; it and the value returned by CaseRepository.addCase are both
     * null when the score earned nothing, which makes getRewardAmount return 0 and openPack do
     * nothing.
     */
    private PackConfig rewardPack;
    private Integer rewardAmountHolder;
    /**
     * Set once the score passes the stored best during this game; never reset within this
     * instance.
     */
    private boolean newBest = false;

    public DuelPresenter(MainActivity activity) {
        this.activity = activity;
        game = new GameState(activity.getAppComponent().getPlayerPool(), activity.gameData);
        statsStore = activity.getPlayerProgress();
    }

    @Override
    public boolean canRetry() {
        return true;
    }

    @Override
    public boolean isLocked() {
        return PageDefaults.isLocked(this);
    }

    @Override
    public boolean isCompleted() {
        return PageDefaults.isCompleted(this);
    }

    @Override
    public boolean matches(TabPage tabPage) {
        return PageDefaults.matches(this, tabPage);
    }

    @Override
    public Fragment createFragment() {
        return DuelFragment.newInstance(this);
    }

    /**
     * Reads the level of the awarded pack from the rewards data, or 0 when none, which the screen
     * reads as no pack.
     */
    public int getRewardAmount() {
        return rewardPack != null ?
                activity.getAppComponent().getRewards().getPack(rewardPack.id).level : 0;
    }


    /**
     * Stores the value as the best score and also submits it to the best-score leaderboard.
     */
    public void saveBestScore(int score) {
        activity.getPlayerProgress().setDhs(score);
        activity.submitScore2(activity.getString(R.string.leaderboard_fut_quiz_best_score), score);
    }

    public int getScore() {
        return game.getScore();
    }

    /**
     * Scores below 5 clear any reward; otherwise the tier rises with the score, gold for 5 to 10
     * and then upper bounds of 20, 35 and 50, so 12 gives PLUS_82 and 51 gives PLUS_85. A case for
     * that tier is added at once.
     */
    public int awardForScore(int score) {
        if (score < 5) {
            rewardAmountHolder = null;
            rewardPack = null;
        } else {
            PackTag tier;
            if (score <= 10) tier = PackTag.GOLD;
            else if (score <= 20) tier = PackTag.PLUS_82;
            else if (score <= 35) tier = PackTag.PLUS_83;
            else if (score <= 50) tier = PackTag.PLUS_84;
            else tier = PackTag.PLUS_85;
            rewardPack = activity.getAppComponent().getRewards().getPack(tier.getKey());
            rewardAmountHolder = new CaseRepository(activity, activity.getAppComponent().getRewards()).addCase(tier.getKey());
        }
        return getRewardAmount();
    }

    public void openPack() {
        if (rewardPack != null) {
            activity.clearNavigator();
            activity.pushFragmentVariant(new PackPresenter(activity, rewardPack, rewardAmountHolder, false));
        }
    }

    public void openLeaderboard() {
        activity.showLeaderboard(R.string.leaderboard_fut_quiz_best_score);
    }

    public void restartGame() {
        activity.replaceFragment(new DuelPresenter(activity));
    }

    public int getRoundsLeft() {
        return game.getRoundsLeft();
    }

    /**
     * Raises the stored best as soon as the running score passes it, so the fragment's high-score
     * label rises during play and showResult later sees the best equal to the score.
     */
    public boolean selectBall(int ballIndex){
        boolean correct = game.selectBall(ballIndex);
        int score = game.getScore();
        if (score > getHighScore()) {
            newBest = true;
            statsStore.setDhs(score);
        }
        return correct;
    }

    public boolean hasMoreRounds() {
        return getRoundsLeft() > 0;
    }

    public void nextRound() {
        game.nextRound();
    }

    public int getHighScore(){
        return statsStore.getDhs();
    }

    public DuelRound getCurrentRound() {
        return game.getCurrentRound();
    }

    public boolean isGameOver() {
        return game.isGameOver();
    }

    public int getSessionId() {
        return game.getSessionId();
    }

    public boolean isNewHighScore() {
        return newBest;
    }

    @Override
    public boolean isDismissable() {
        return PageDefaults.isDismissable(this);
    }
}

/*
 * Tab page that starts the memory game and serves as its listener. On construction it draws the
 * eight card pairs the grid uses, one per pair id. It stores and submits improved scores, chooses
 * a reward pack from the final score, and opens help, leaderboard and reward screens.
 * prepareReward must be called before getRewardStars or claimReward, since both read the reward it
 * stores.
 */
package memory;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.cards.PackConfig;
import app.cards.PackPresenter;
import app.cards.PackTag;
import app.cases.CaseRepository;
import app.core.AchievementTracker;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Card;
import app.ui.CreditsReward;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import com.solvenix.smoqgames26.ui.TabPage;

public class MemoryGameHost implements TabPage, MemoryFragment.MemoryListener {


    private int rewardValue;
    private PackConfig rewardItem;
    private MainActivity activity;

    /**
     * Pair list indexed by pair id 0 to 7, matching the pair ids the fragment assigns.
     */
    private List pairs;

    public MemoryGameHost(MainActivity activity) {
        this.activity = activity;

        // An amount of 4 gives 4*4/2 = 8 pairs, one for each pair of the sixteen slots.
        pairs = new PairGenerator().generatePairs(activity.getAppComponent().getPlayerPool(), activity.random, 4);
    }

    /**
     * These TabPage methods only defer to the interface defaults.
     */
    @Override
    public boolean isFirst() {
        return TabPage.super.isFirst();
    }

    @Override
    public boolean isLast() {
        return TabPage.super.isLast();
    }

    @Override
    public boolean isVisible() {
        return TabPage.super.isVisible();
    }

    @Override
    public boolean isSame(TabPage tabPage) {
        return TabPage.super.isSame(tabPage);
    }

    @Override
    public boolean isEnabled() {
        return TabPage.super.isEnabled();
    }


    @Override
    public Fragment createFragment() {
        return MemoryFragment.newInstance(this);
    }

    @Override
    public void openHelp() {
        activity.pushFragmentVariant(new MemoryHelpHost(activity));
    }

    @Override
    public void submitScore(int i) {
        // Only an improvement is stored, sent to the leaderboard and tracked for achievements;
        // equal or worse scores are dropped.
        if (getBestScore() == 0 || i < getBestScore()) {
            activity.getPlayerProgress().setMemory((long) i);

            activity.submitLeaderboardScore(activity.getString(R.string.leaderboard_chemistry_memory), (long) i);
            new AchievementTracker(activity).trackMemoryScore(i);
        }
    }

    @Override
    public int getBestScore() {
        int value = activity.getPlayerProgress().getMemory();
        // Negative stored values are reported as 0, which callers treat as no best score.
        if (value < 0) {
            value = 0;
        }

        return value;
    }

    @Override
    public void prepareReward(int score) {

        PackTag tag = null;

        // Lower scores earn better packs: up to 11 gives gold, 12 to 14 silver, and 15 or more
        // bronze; a score of 13 gets silver.
        if(score <= 11) {
            tag = PackTag.CLUB_GOLD;
        }
        else if(score <= 14) {
            tag = PackTag.CLUB_SILVER;
        }
        else {
            tag = PackTag.CLUB_BRONZE;
        }
        rewardItem = activity.getAppComponent().getRewards().getPack(tag.getKey());
        // The value returned by addCase is kept so claimReward can pass it to the pack screen.
        rewardValue = new CaseRepository(activity, activity.getAppComponent().getRewards()).addCase(tag.getKey());
    }

    @Override
    public void claimReward() {
        // Clears the navigator before showing the pack, using the item and value stored by
        // prepareReward.
        activity.clearNavigator();
        activity.pushFragmentVariant(new PackPresenter(activity, rewardItem, rewardValue, false));
    }

    @Override
    public void showLeaderboard() {
        activity.openLeaderboard(R.string.leaderboard_chemistry_memory);
    }

    @Override
    public View createCardView(int cardValue, boolean firstOfPair, ViewGroup cardViewGroup) {
        // The first card of a pair shows the pair's a field and the second its b field, so the two
        // slots of one pair id show different cards.
        return CardViewHelper.addSbCardOpened(activity, activity.getAppComponent().getCardManager(), (Card) (firstOfPair ? ((CreditsReward) pairs.get(cardValue)).a : ((CreditsReward) pairs.get(cardValue)).b), cardViewGroup, false, false);
    }

    @Override
    public void restartGame() {
        // A fresh host draws a new set of pairs in its constructor, so a restarted game shows new
        // cards.
        activity.replaceFragment(new MemoryGameHost(activity));
    }

    @Override
    public int getRewardStars() {
        // Looks the chosen pack up again by id and returns its level for the result image.
        return activity.getAppComponent().getRewards().getPack(rewardItem.id).level;
    }
}

/*
 * Drives a DropFragment over a fixed card list. createFragment wires this page in as the
 * fragment's callbacks. getDropState builds a DropState with the cards added once, claims its
 * first reward, and stores the claim result as an index. After the drop, runDrop shows a card
 * dialog for that index. Back handling depends on whether the fragment reports it has finished.
 */
package app.dortezo;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.drop.Rarity;

import java.util.List;
import java.util.Random;

import com.solvenix.smoqgames26.ui.TabPage;

import app.core.CardViewHelper;
import app.core.GameDataManager;
import app.core.MainActivity;
import game.reward.Reward;
import app.drops.DropState;

public class DropPage implements TabPage, DropFragment.DropCallbacks {

    private DropFragment dropFragment;
    private List cards;
    private MainActivity activity;
    private GameDataManager services;
    private int resultIndex;

    public DropPage(MainActivity activity, List cards) {
        this.activity = activity;
        this.services = activity.getAppComponent();
        this.cards = cards;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        DropFragment fragment = new DropFragment();
        this.dropFragment = fragment;
        fragment.callbacks = this;
        return fragment;
    }

    @Override
    public DropState getDropState() {
        // Each call builds a new state and claims a reward again. DropFragment calls it once per
        // startDrop.
        DropState dropState = new DropState(this.activity, cards, this.activity.random, true);
        dropState.addRewards(cards, 1);
        Reward reward = (Reward) dropState.getRewards().get(0);
        // The claim result is cast to Integer and kept for runDrop.
        this.resultIndex = (Integer) reward.claim(activity);
        return dropState;
    }

    @Override
    public Rarity getRarity(Reward reward) {
        return DropState.getRarity(this.activity, reward);
    }

    @Override
    public void runDrop(DropFragment fragment) {
        CardViewHelper.showCardDialog(this.activity, fragment, this.resultIndex);
    }

    public Random getRandom() {
        return activity.random;
    }

    @Override
    public List getCards() {
        return cards;
    }

    /**
     * Returns true while the drop is running or before any fragment exists. Once the drop has
     * finished it shows an interstitial and returns false. The log lines treat true as refusing
     * the back action.
     */
    @Override
    public boolean handleBackPress() {
        if (dropFragment != null) {
            Log.i("smok", "Back");
            if (dropFragment.isFinished()) {
                activity.showInterstitial();
                Log.i("smok", "Back canBack");
                return false;
            } else {
                Log.i("smok", "Can't back");
                return true;
            }
        }
        return true;
    }
}

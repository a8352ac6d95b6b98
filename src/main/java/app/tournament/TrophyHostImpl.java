/*
 * Backs the trophy page: it creates the TrophyFragment, hands it the reward list given at
 * construction and picks the trophy image from the round. Header, menu, back and toolbar settings
 * come from PageDefaults.
 */
package app.tournament;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.ui.ViewHelper;

public class TrophyHostImpl implements TabPage, TrophyFragment.TrophyHost
{
    /**
     * Round and rewards are package-visible and are read back by rewards and trophyImage.
     */
    List rewards;
    int round;
    private MainActivity activity;
    private CupConfig data;

    /**
     * rewards is kept by reference and handed to the reward screen when the claim button is
     * pressed.
     */
    public TrophyHostImpl(MainActivity activity, int round, List rewards, CupConfig data) {
        this.activity = activity;
        this.round = round;
        this.rewards = rewards;
        this.data = data;
    }

    @Override
    public boolean isHeaderVisible() {
        return PageDefaults.isHeaderVisible(this);
    }

    @Override
    public boolean canReplaceWith(TabPage other) {
        return PageDefaults.canReplaceWith(this, other);
    }

    @Override
    public Fragment createFragment() {
        return TrophyFragment.newInstance(this);
    }

    @Override
    public List rewards() {
        return this.rewards;
    }

    /**
     * Round 1 shows the season's finalBallImage; round 2 and every other value show ballImage, so
     * only round 1 differs.
     */
    @Override
    public int trophyImage() {
        ViewHelper helper = new ViewHelper(this.activity);
        int roundVal = this.round;
        int trophy;
        if(roundVal == 1) {
            trophy = this.data.finalBallImage;
        } else if(roundVal == 2) {
            trophy = this.data.ballImage;
        } else {
            trophy = this.data.ballImage;
        }
        return trophy;
    }

    @Override
    public boolean hasMenu() {
        return PageDefaults.hasMenu(this);
    }

    @Override
    public boolean isBackEnabled() {
        return PageDefaults.isBackEnabled(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return PageDefaults.isToolbarVisible(this);
    }
}

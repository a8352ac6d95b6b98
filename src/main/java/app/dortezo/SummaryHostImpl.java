/*
 * Page entry for the match summary that also acts as its SummaryHost. It creates the
 * MatchSummaryFragment, gives it the stored SessionResult, and carries out the fragment's end
 * actions on the main activity.
 */
package app.dortezo;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;
import game.reward.Reward;

public class SummaryHostImpl implements TabPage, MatchSummaryFragment.SummaryHost {
    private MainActivity activity;
    private PackSession.SessionResult resultSource;

    @Override
    public boolean hasBackNavigation() {
        return true;
    }

    @Override
    public boolean showsTopBar() {
        return PageDefaults.showsTopBar(this);
    }

    @Override
    public boolean isHomePage() {
        return false;
    }

    @Override
    public boolean isSamePage(TabPage j) {
        return PageDefaults.isSamePage(this, j);
    }

    @Override
    public boolean showsBottomBar() {
        return PageDefaults.showsBottomBar(this);
    }

    public SummaryHostImpl(MainActivity activity, PackSession.SessionResult resultSource) {
        this.activity = activity;
        this.resultSource = resultSource;
    }

    @Override
    public Fragment createFragment() {
        return MatchSummaryFragment.newInstance(this);
    }

    @Override
    public PackSession.SessionResult getResult() {
        return this.resultSource;
    }

    @Override
    public void showReward(Reward reward) {
        // The reward is claimed before its dialog is shown.
        reward.claim(this.activity);
        this.activity.showRewardDialog(reward, null);
    }

    @Override
    public void continueMatch() {
        // Moves on to a DropPage built from the user's squad players, taken from the activity's
        // pack session.
        this.activity.replaceFragment(new DropPage(this.activity, this.activity.packSession.getSquadPlayers()));
    }
}

/*
 * Backs the cup menu tab: it builds UclMenuFragment and answers the fragment's callbacks from one
 * CupMatchPresenter. Each open method builds a new page from that cup and pushes it onto the
 * activity. The state queries read the cup's config, entries or sorted teams.
 */
package app.tournament;

import androidx.fragment.app.Fragment;

import java.util.List;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;

public class UclMenuPresenter implements TabPage, UclMenuFragment.UclMenuCallbacks {

    private CupMatchPresenter ucl;
    private MainActivity activity;

    public UclMenuPresenter(CupMatchPresenter ucl, MainActivity activity) {
        this.ucl = ucl;
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return UclMenuFragment.newInstance(this);
    }

    @Override
    public void openBestStriker() {
        activity.pushFragmentVariant(new StrikerSourceAdapter(ucl, activity));
    }

    @Override
    public void openRewards() {
        MainActivity mainActivity = activity;
        CupMatchPresenter cupMatchPresenter = ucl;
        // The rewards host gets the current round, the nation flag and the config, all from the
        // same cup.
        mainActivity.pushFragmentVariant(new RewardsHostImpl(mainActivity, ucl.getCurrentRound(), cupMatchPresenter.getConfig().useNations, cupMatchPresenter.getConfig()));
    }

    @Override
    public boolean isCurrent() {
        return PageDefaults.isCurrent(this);
    }

    @Override
    public boolean isVisibleToUser() {
        return PageDefaults.isVisibleToUser(this);
    }

    @Override
    public boolean isReady() {
        return PageDefaults.isReady(this);
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public boolean isSameAs(TabPage otherTabPage) {
        return PageDefaults.isSameAs(this, otherTabPage);
    }

    @Override
    public void openGroupStage() {
        // Passes 0 while the cup has no entries and 2 once it has, the same test isPlayoffs uses.
        activity.pushFragmentVariant(new TournamentTabs(ucl, activity, ucl.getEntries().isEmpty() ? 0 : 2));
    }

    @Override
    public void playMatch() {
        CupConfig cupConfig = ucl.getConfig();
        // Opens the squad screen for PLAY_MATCH with the cup's code, nation flag and gender
        // option. setCup hands it the cup before it is pushed.
        WorldCupSquadFragment squadFragment = new WorldCupSquadFragment(activity, ucl.getCurrentRound(), MenuAction.PLAY_MATCH, null, cupConfig.code, cupConfig.useNations, cupConfig.genderOption);
        squadFragment.setCup(ucl);
        activity.pushFragmentVariant(squadFragment);
    }

    @Override
    public CupMatchPresenter getCup() {
        return ucl;
    }

    @Override
    public void openTrophies() {
        activity.pushFragmentVariant(new TrophiesPresenter(activity, getCup().getConfig()));
    }

    @Override
    public boolean isPlayoffs() {
        // The menu label and openGroupStage both branch on this same non-empty-entries test.
        return !ucl.getEntries().isEmpty();
    }

    @Override
    public void openKnockoutStage() {
        activity.pushFragmentVariant(new CupBracketTabProvider(ucl, activity));
    }

    @Override
    public List getSeasonPlayers() {
        // Feeds the three season-player slots; the fragment reads each item as a CandidateEntry.
        return ucl.buildSortedTeams();
    }

    @Override
    public boolean isNational() {
        return ucl.getConfig().useNations;
    }
}

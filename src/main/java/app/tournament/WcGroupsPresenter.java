/*
 * Tab page that builds WcGroupsFragment and answers its callbacks from one CupMatchPresenter. It
 * reads groups through getMatchInfo, the nation flag from the config and team images through
 * getTeamFlag. Every page-state query, swipeability included, goes to PageDefaults.
 */
package app.tournament;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;

public class WcGroupsPresenter implements TabPage, WcGroupsFragment.WcGroupsCallbacks {

    private CupMatchPresenter ucl;
    private MainActivity activity;

    public WcGroupsPresenter(CupMatchPresenter ucl, MainActivity activity) {
        this.ucl = ucl;
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return WcGroupsFragment.newInstance(this);
    }

    @Override
    public GroupStandings getGroup(int index) {
        // The index is the fragment's groupIndex, passed straight to the cup.
        return ucl.getMatchInfo(index);
    }
    
    @Override
    public boolean isNational() {
        return ucl.getConfig().useNations;
    }

    @Override
    public Drawable getBadge(int clubIndex) {
        return this.ucl.getTeamFlag(clubIndex);
    }

    @Override
    public int getMyTeamId() {
        // The fragment highlights and scrolls to this id, which is the cup's getCurrentRound
        // value; HealthyRequirement, playMatch and openRewards pass the same value.
        return ucl.getCurrentRound();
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
        return PageDefaults.isSwipeable(this);
    }

    @Override
    public boolean isSameAs(TabPage otherTabPage) {
        return PageDefaults.isSameAs(this, otherTabPage);
    }
}

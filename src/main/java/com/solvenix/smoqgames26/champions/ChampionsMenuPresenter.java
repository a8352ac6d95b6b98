/*
 * Serves as the tab page for the champions menu and as the menu's listener, turning each choice
 * into a new screen pushed on the activity.
 */
package com.solvenix.smoqgames26.champions;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.clans.ClanLeaguePresenter;

import app.core.MainActivity;

import com.solvenix.smoqgames26.ui.TabPage;

public class ChampionsMenuPresenter implements TabPage, ChampionsMenuFragment.ChampionsMenuListener {
    private MainActivity activity;

    public ChampionsMenuPresenter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        return ChampionsMenuFragment.newInstance(this);
    }

    @Override
    public void onSelectMode(boolean byRank) {
        // Ranked mode opens without sign-in; the other mode, like history, shows the sign-in
        // dialog instead when the user is signed out.
        if (byRank || activity.isSignedIn()) {
            activity.pushFragmentVariant(new Top100Controller(activity, byRank));
        } else {
            activity.showSignInDialog();
        }
    }

    @Override
    public void onShowRewards() {
        // Rewards need no sign-in and open a ClanLeaguePresenter.
        activity.pushFragmentVariant(new ClanLeaguePresenter(activity));
    }

    @Override
    public void onShowHistory() {
        if (activity.isSignedIn()) {
            activity.pushFragmentVariant(new ClansTop100Presenter(activity));
        } else {
            activity.showSignInDialog();
        }
    }
}

/*
 * Carries the texts and reward list for one reward screen, serving both as a tab page and as the
 * RewardData that RewardFragment reads. Page behaviour is delegated to PageDefaults.
 * createFragment hands this object to the fragment, so the constructor's values are what the
 * screen shows.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;

import java.util.List;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class SeasonReward implements TabPage, RewardFragment.RewardData {

    private String title;
    private String bottomText;
    private String footerText;

    private List groups;
    private MainActivity activity;

    public SeasonReward(MainActivity activity, List groups, String title, String bottomText,
                        String footerText) {
        this.activity = activity;
        this.groups = groups;
        this.title = title;
        this.bottomText = bottomText;
        this.footerText = footerText;
    }

    @Override
    public boolean isSamePage(TabPage next) {
        return PageDefaults.isSamePage(this, next);
    }

    @Override
    public boolean isRootPage() {
        return PageDefaults.isRootPage(this);
    }

    @Override
    public boolean hidesTopBar() {
        return PageDefaults.hidesTopBar(this);
    }

    @Override
    public boolean isFullScreen() {
        return PageDefaults.isFullScreen(this);
    }

    @Override
    public boolean handlesBackPress() {
        return PageDefaults.handlesBackPress(this);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getBottomText() {
        return bottomText;
    }

    @Override
    public String getFooterText() {
        return footerText;
    }

    @Override
    public Fragment createFragment() {
        return RewardFragment.newInstance(this);
    }


    @Override
    public List getRewards() {
        return groups;
    }
}

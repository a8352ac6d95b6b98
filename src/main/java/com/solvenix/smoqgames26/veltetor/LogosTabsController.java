/*
 * Top-level tab page that opens a pager of logo pages for one season and acts as the TabsHost of
 * its LogosTabsFragment. It fixes the page count, picks the start page and builds each page
 * through LogoLevelItem for the stored season.
 */
package com.solvenix.smoqgames26.veltetor;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

public class LogosTabsController implements TabPage, LogosTabsFragment.TabsHost{
    private MainActivity activity;

    private int season;
    private int level;

    public LogosTabsController(MainActivity activity, int season, int level) {
        this.activity = activity;
        this.season = season;
        this.level = level;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public boolean isCloseable() {
        return TabPage.super.isCloseable();
    }

    @Override
    public boolean isPersistent() {
        return TabPage.super.isPersistent();
    }

    @Override
    public boolean isTitleVisible() {
        return TabPage.super.isTitleVisible();
    }

    @Override
    public boolean isSameAs(TabPage page) {
        return TabPage.super.isSameAs(page);
    }

    @Override
    public Fragment createFragment() {
        return LogosTabsFragment.newInstance(this);
    }

    @Override
    public int getItemsPerPage() {
        // The pager shows 30 pages, indexed 0 to 29.
        return 30;
    }

    @Override
    public int getSeasonIndex() {
        // The pager opens on the level index passed to the constructor, not on the season.
        return level;
    }

    @Override
    public int getCoins() {
        return activity.getPlayerProgress().getHhCounter();
    }

    @Override
    public Fragment createPage(int i) {
        return new LogoLevelItem(activity, season,i).createFragment();
    }
}

/*
 * Serves as the tab page for one season's logo list, taking its Achievement from
 * ChatMessage.getAchievements at the given position. LogosFragment reads coins, that achievement
 * and a stored Parcelable from it, and picking a logo pushes a LogosTabsController built from this
 * season and the chosen logo id.
 */
package com.solvenix.smoqgames26.veltetor;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class LogoLevelPage implements TabPage, LogosFragment.LogosHost {

    private MainActivity host;
    private int position;
    private Achievement level;
    /**
     * Whatever saveState last stored is what getSavedGrid returns; it is null until saveState
     * first runs.
     */
    private Parcelable savedState;

    public LogoLevelPage(MainActivity host, int position) {
        this.host = host;
        this.level = ChatMessage.getAchievements(host).get(position);
        this.position = position;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public boolean isCloseable() {
        return PageDefaults.isCloseable(this);
    }

    @Override
    public boolean isPersistent() {
        return PageDefaults.isPersistent(this);
    }

    @Override
    public boolean isTitleVisible() {
        return PageDefaults.isTitleVisible(this);
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    @Override
    public Fragment createFragment() {
        return LogosFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable parcelable) {
        savedState = parcelable;
    }

    @Override
    public Achievement getState() {
        return level;
    }

    @Override
    public int getCoins() {
        return host.getPlayerProgress().getHhCounter();
    }


    @Override
    public Parcelable getSavedGrid() {
        return savedState;
    }

    @Override
    public int getSeason() {
        // The constructor's position doubles as the season number.
        return position;
    }

    @Override
    public void onLogoSelected(int stroyId) {
        host.pushFragmentVariant(new LogosTabsController(host, position, stroyId));
    }

}

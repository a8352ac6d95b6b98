/*
 * Serves as the top-level tab page for the level list and as the host its LogoLevelsFragment calls
 * back into. It builds the fragment bound to itself, keeps the grid scroll state the fragment
 * saves so a recreated fragment can restore it, and answers with the player's coin count and the
 * level list from ChatMessage.buildLevels. Picking a level or the rewards button pushes a new page
 * onto the activity.
 */
package com.solvenix.smoqgames26.veltetor;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.MainActivity;
import app.veltetor.LevelFactory;
import com.solvenix.smoqgames26.ui.TabPage;

public class LogoLevelsController implements TabPage, LogoLevelsFragment.LogoLevelsHost {

    private MainActivity activity;

    /**
     * Outlives each fragment instance; stays null until a fragment first saves its grid state.
     */
    private Parcelable savedState;


    public LogoLevelsController(MainActivity activity) {
        this.activity = activity;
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
        return LogoLevelsFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable onSaveInstanceState) {
        savedState = onSaveInstanceState;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public int getCoins() {
        return activity.getPlayerProgress().getHhCounter();
    }

    @Override
    public List getLevels() {
        return ChatMessage.buildLevels(activity);
    }

    @Override
    public void onLevelSelected(int i) {
        // The index is the zero-based position of a level whose challengesToUnlock is zero, since
        // the fragment only forwards clicks on unlocked levels.
        activity.pushFragmentVariant(new LogoLevelPage(activity, i));
    }

    @Override
    public void onRewardsClicked() {
        activity.pushFragmentVariant(new RewardsPage(LevelFactory.createLevels(),R.drawable.background_maziaje2));
    }
}

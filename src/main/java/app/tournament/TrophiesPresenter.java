/*
 * Tab page that opens a TrophiesFragment for one cup and answers its callbacks from the CupConfig
 * given at construction. The fragment takes the whole config for its background and adapter, and
 * the config's code for the trophy lookup. Every page-state query except isSwipeable goes to
 * PageDefaults, and the page is always swipeable.
 */
package app.tournament;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;

public class TrophiesPresenter implements TabPage, TrophiesFragment.TrophiesCallbacks {

    private MainActivity activity;
    /**
     * Both callbacks read this config, so it must be non-null before the fragment sets up its
     * content.
     */
    private CupConfig trophyData;

    public TrophiesPresenter(MainActivity activity, CupConfig trophyData) {
        this.activity = activity;
        this.trophyData = trophyData;
    }

    @Override
    public Fragment createFragment() {
        return TrophiesFragment.newInstance(this);
    }

    @Override
    public CupConfig getCupConfig() {
        return trophyData;
    }

    @Override
    public String getCupCode() {
        return trophyData.code;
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
}

/*
 * Tab page entry for the badge market. Each createFragment call returns a new MarketItemsFragment,
 * and every other page property is taken from PageDefaults for this page.
 */
package app.market;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class MarketMenuItem implements TabPage {

    @Override
    public Fragment createFragment() {
        Fragment fragment = new MarketItemsFragment();
        return fragment;
    }

    @Override
    public boolean showsBottomBar() {
        return PageDefaults.showsBottomBar(this);
    }

    @Override
    public boolean isRootPage() {
        return PageDefaults.isRootPage(this);
    }

    @Override
    public boolean showsTopBar() {
        return PageDefaults.showsTopBar(this);
    }

    @Override
    public boolean isFullScreen() {
        return PageDefaults.isFullScreen(this);
    }

    /**
     * Page identity is decided by PageDefaults, not by comparing fields here.
     */
    @Override
    public boolean isSamePage(TabPage tabPage) {
        return PageDefaults.isSamePage(this, tabPage);
    }
}

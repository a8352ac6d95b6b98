package packs;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.TabPage;

/**
 * One tab of a TabsController: the page it shows and, once built, that page's fragment.
 */
public class TabItem {
    private final TabPage page;
    private Fragment fragment;

    public TabItem(TabPage page) {
        this.page = page;
    }

    /**
     * Builds a new fragment for the page.
     */
    public Fragment createFragment() {
        return page.createFragment();
    }

    /**
     * The tab's fragment, built on the first call.
     */
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = page.createFragment();
        }
        return fragment;
    }
}

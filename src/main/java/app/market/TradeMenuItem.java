/*
 * Tab page for the trade menu that also acts as the menu's listener. createFragment hands itself
 * to TradeMenuFragment.newInstance, so a trade level tap comes back to onTradeLevelClicked, which
 * pushes a LevelPageProvider page on the stored activity. Other page properties come from
 * PageDefaults.
 */
package app.market;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;
import app.trade.LevelPageProvider;

public class TradeMenuItem implements TabPage, TradeMenuFragment.TradeMenuListener {

    private MainActivity activity;

    public TradeMenuItem(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment() {
        // A new fragment on each call, every one sharing this item as its listener.
        Fragment fragment = TradeMenuFragment.newInstance(this);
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

    @Override
    public boolean isSamePage(TabPage tabPage) {
        return PageDefaults.isSamePage(this, tabPage);
    }

    @Override
    public void onTradeLevelClicked() {
        activity.pushFragmentVariant(new LevelPageProvider(activity));
    }
}

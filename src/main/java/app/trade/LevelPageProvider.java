/*
 * Supplies the trade level tab page: it creates the TradeLevelFragment, registers itself as that
 * fragment's level-select listener, and opens a reward list page when a level is chosen. The
 * static cap helpers are shared by the fragment, the load and claim listeners and the reward list.
 */
package app.trade;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;

public class LevelPageProvider implements TabPage, TradeLevelFragment.LevelSelectListener {
    private MainActivity activity;

    public LevelPageProvider(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Both caps add 84 to the level, so level 1 gives 85.
     */
    public static int maxTradeLevel(int level) {
        return level + 84;
    }

    public static int maxMarketLevel(int level) {
        return level + 84;
    }

    @Override
    public Fragment createFragment() {
        return TradeLevelFragment.newInstance(this);
    }

    @Override
    public void onLevelSelected(int lvl) {
        activity.pushFragmentVariant(new RewardListItemsProvider(activity, lvl));
    }

    public boolean isFullScreen() {
        return PageDefaults.isFullScreen(this);
    }

    public boolean hasBackButton() {
        return PageDefaults.hasBackButton(this);
    }

    public boolean isSamePage(TabPage tabPage) {
        return PageDefaults.isSamePage(this, tabPage);
    }

    public boolean hidesTopBar() {
        return PageDefaults.hidesTopBar(this);
    }

    public boolean hidesBottomBar() {
        return PageDefaults.hidesBottomBar(this);
    }
}

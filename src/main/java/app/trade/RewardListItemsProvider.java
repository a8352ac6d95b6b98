/*
 * Backs RewardListFragment: it builds one TradeLevelRow per level, from 1 up to the count given by
 * LevelPageProvider. It also keeps the list's layout state between the fragment's pauses and
 * rebuilds.
 */
package app.trade;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import app.core.MainActivity;

public class RewardListItemsProvider implements TabPage, RewardListFragment.RewardListCallback {

    private MainActivity activity;
    private int count;
    /**
     * Null until the fragment first pauses; restoreState writes it and saveState reads it.
     */
    private Parcelable savedState = null;

    public RewardListItemsProvider(MainActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }


    @Override
    public Fragment createFragment() {
        return RewardListFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable parcelable) {
        this.savedState = parcelable;
    }

    @Override
    public Parcelable saveState() {
        return savedState;
    }

    @Override
    public List getItems() {

        // Rows are rebuilt on each call. A count of 3 gives levels 1, 2 and 3 with caps 85/85,
        // 86/86 and 87/87, and a count of 0 or less gives an empty list.
        List items = new ArrayList<>();

        for (int i = 1; i <= count; i++) {
            int b = LevelPageProvider.maxMarketLevel(i);
            int c = LevelPageProvider.maxTradeLevel(i);
            TradeLevelRow levelRow = new TradeLevelRow(i, b, c);
            items.add(levelRow);
        }

        return items;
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

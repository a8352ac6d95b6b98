/*
 * Supplies the champions reward table as a tab page. createFragment passes this object to
 * ClanRewardsFragment as its RewardsSource. That fragment calls getRanks to fill its list, and
 * calls saveState and getState to carry its scroll position across stops; the position is kept
 * here in a field. The page flags all defer to PageDefaults.
 */
package com.solvenix.smoqgames26.champions;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;

import java.util.ArrayList;
import java.util.List;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import com.solvenix.smoqgames26.match.RankTables;

public class ChampRewardsProvider implements TabPage, ClanRewardsFragment.RewardsSource {

    /**
     * Opaque list layout state from the fragment's onStop. It is null until the first save, and it
     * is returned on the next createFragment so the scroll position survives.
     */
    private Parcelable state = null;
    private MainActivity activity;

    public ChampRewardsProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isTopLevel() {
        return PageDefaults.isTopLevel(this);
    }

    @Override
    public boolean showsBottomBar() {
        return PageDefaults.showsBottomBar(this);
    }

    @Override
    public boolean hasOptionsMenu() {
        return PageDefaults.hasOptionsMenu(this);
    }

    @Override
    public boolean isSameScreen(TabPage other) {
        return PageDefaults.isSameScreen(this, other);
    }

    @Override
    public Fragment createFragment() {
        return ClanRewardsFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable state) {
        this.state = state;
    }

    @Override
    public Parcelable getState() {
        return state;
    }

    @Override
    public List getRanks() {
        List rewardList = new ArrayList();

        // Place 1 is always listed and seeds the comparison.
        ClanRewardItem prev = RankTables.buildChampionRank(this.activity, 1);

        rewardList.add(prev);
        // Only list a place when its reward differs from the previous one
        for (int i = 2; i <= 100; i++) {
            ClanRewardItem rewardItem = RankTables.buildChampionRank(this.activity, i);

            // Items count as the same reward when their names match. For example, if places 2 to
            // 10 build the same name as place 1, the next listed row is the first place whose name
            // changes.
            if (rewardItem.name.equals(prev.name)) {
                continue;
            }
            prev = rewardItem;

            rewardList.add(rewardItem);

        }

        return rewardList;
    }

    @Override
    public boolean keepsState() {
        return PageDefaults.keepsState(this);
    }
}

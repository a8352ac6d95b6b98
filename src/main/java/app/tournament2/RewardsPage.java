/*
 * Serves the rewards tab through a ChampionRewardsFragment that this page hosts. The page gives
 * the fragment the reward catalog and a list of rank entries built from string and drawable
 * resources. It also keeps the list's scroll position between fragment instances.
 */
package app.tournament2;

import android.os.Parcelable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.champions.ChampionRewardsFragment;
import com.solvenix.smoqgames26.match.RankTables;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.cards.PackCatalog;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.TabPage;

public class RewardsPage implements TabPage, ChampionRewardsFragment.RewardsListHost {

    private MainActivity activity;
    /**
     * Holds the last scroll state the fragment handed in. It is null until the first save, so
     * restoreScrollState returns null before then.
     */
    private Parcelable savedState = null;

    public RewardsPage(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return ChampionRewardsFragment.newInstance(this);
    }

    @Override
    public void saveScrollState(Parcelable p) {
        this.savedState = p;
    }

    @Override
    public Parcelable restoreScrollState() {
        return savedState;
    }

    @Override
    public PackCatalog getRewardProvider() {
        return activity.getAppComponent().getRewards();
    }

    @Override
    public List getRewardItems() {
        // Builds one RankInfo per title id. Each entry takes its tier names from RankTables for
        // the same index, a zero point minimum, and the icon at that index.
        int[] titles = titleIds;
        int[] icons = {R.drawable.pustak, R.drawable.pustak, R.drawable.pustak, R.drawable.pustak, R.drawable.tournaments_menu};
        List rankInfos = new ArrayList();

        // The icons array is indexed with the same i, so it must be at least as long as titleIds.
        // Both currently hold five values.
        for (int i = 0; i < titles.length; ++i) {
            RankTables.RankInfo info = new RankTables.RankInfo();
            // Assumes the tier list for index i holds at least three names, since elements 0 to 2
            // are read.
            List tiers = RankTables.getTierNames(i);
            info.tierOneText = (String) tiers.get(0);
            info.tierTwoText = (String) tiers.get(1);
            info.tierThreeText = (String) tiers.get(2);
            info.minPoints = 0;
            info.name = activity.getString(titles[i]);
            info.icon = AppCompatResources.getDrawable(activity, icons[i]);
            rankInfos.add(info);
        }

        return rankInfos;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.rewards);
    }

    /**
     * Title ids in display order. Index i also picks the tier names and the icon for that row.
     */
    private int[] titleIds = new int[]{R.string.final_1_8, R.string.quarterfinal, R.string.semi_final, R.string.second_place, R.string.winner};

}

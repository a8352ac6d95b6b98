/*
 * Tab page that creates a RecordsFragment and serves as its data source. TabPage queries are
 * delegated to PageDefaults, record data comes from the card manager taken from the activity's app
 * component at construction, and navigation goes to activity methods.
 */
package app.cards;

import androidx.fragment.app.Fragment;

import app.squad.CardGroup;
import app.core.MainActivity;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class RecordsPageHost implements TabPage, RecordsFragment.RecordsSource {
    private MainActivity activity;
    private boolean bestMode;
    private SquadManager pageSource;

    public RecordsPageHost(MainActivity activity, boolean bestMode) {
        this.activity = activity;
        this.pageSource = activity.getAppComponent().getCardManager();
        this.bestMode = bestMode;
    }

    @Override
    public boolean isVisibleToUser() {
        return PageDefaults.isVisibleToUser(this);
    }

    @Override
    public boolean isSelected() {
        return PageDefaults.isSelected(this);
    }

    @Override
    public boolean isLoaded() {
        return PageDefaults.isLoaded(this);
    }

    @Override
    public boolean isSameAs(TabPage other) {
        return PageDefaults.isSameAs(this, other);
    }

    @Override
    public Fragment createFragment() {
        // Passing itself makes this host the fragment's RecordsSource.
        return RecordsFragment.newInstance(this, bestMode);
    }


    @Override
    public SquadManager getPackAdapter() {
        return pageSource;
    }

    @Override
    public CardGroup getTop9Pack() {
        // The top-nine group is the manager's unique slots; the best pack is its cached squad and
        // the coins figure its cached rating.
        return pageSource.getUniqueSlots();
    }

    @Override
    public void openLeaderboard() {
        // openLeaderboard opens the top-nine leaderboard, while onLeaderboardTap opens the
        // best-pack one.
        activity.showBestTop9Leaderboard();
    }

    @Override
    public void onLeaderboardTap() {
        activity.showBestPackLeaderboard();
    }

    @Override
    public CardGroup getBestPack() {
        return pageSource.getCachedSquad();
    }

    @Override
    public int getCoins() {
        return pageSource.getCachedRating();
    }

    @Override
    public void openTop9() {
        activity.showBestTop9Score();
    }

    @Override
    public boolean isEnabled() {
        return PageDefaults.isEnabled(this);
    }
}

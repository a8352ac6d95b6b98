/*
 * Backs the clan league tab page. It creates ClanLeagueFragment with itself as the callbacks and
 * holds the fragment's list scroll state between fragment instances. It also opens the champion
 * rewards page and turns ClanService leaderboard pages into ClanListItem lists for the fragment.
 */
package com.solvenix.smoqgames26.clans;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.champions.ChampRewardsProvider;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClanLeaguePresenter implements TabPage, ClanLeagueFragment.ClanLeagueCallbacks {

    private MainActivity host;
    /**
     * Written through restoreState by the fragment's onPause, and read back through saveState when
     * a list is populated.
     */
    private Parcelable savedState;

    public ClanLeaguePresenter(MainActivity host) {
        this.host = host;
    }

    @Override
    public boolean hasLeftPanel() {
        return PageDefaults.hasLeftPanel(this);
    }

    @Override
    public boolean hasRightPanel() {
        return PageDefaults.hasRightPanel(this);
    }

    @Override
    public boolean isTopLevel() {
        return PageDefaults.isTopLevel(this);
    }

    @Override
    public boolean matches(TabPage other) {
        return PageDefaults.matches(this, other);
    }

    @Override
    public Fragment createFragment() {
        return ClanLeagueFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable pPs) {
        this.savedState = pPs;
    }

    @Override
    public Parcelable saveState() {
        return this.savedState;
    }

    @Override
    public boolean isSelectable() {
        return PageDefaults.isSelectable(this);
    }

    @Override
    public void onRewardsClick() {
        host.pushFragmentVariant(new ChampRewardsProvider(host));
    }

    @Override
    public void loadLeague(Integer page, final LeagueListCallback callback) {

        new ClanService(host).getClanLeaderboardPage(page, new ClanService.LeaderboardPageCallback() {
            @Override
            public void onResult(Integer _returnCode, Integer _page, ClanListData _clanListData) {

                List leagueList = null;
                Integer seasonNum = null;
                Long remainingSeconds = null;
                // On any failure the callback gets page 0 and a null list, season and remaining
                // time. The fragment reads those only when the code is 0.
                int page = 0;

                if ((_returnCode != null) && _returnCode == 0) {
                    // Each ClanOnListData from the response is wrapped in a ClanListItem, in the
                    // order the response gives.
                    List<ClanOnListData> items = Arrays.asList(_clanListData.clans);
                    leagueList = new ArrayList();
                    for (ClanOnListData item : items) {
                        leagueList.add(new ClanListItem(item));
                    }
                    seasonNum = _clanListData.seasonNum;
                    remainingSeconds = _clanListData.remainingSeconds;
                    page = _page;
                }
                callback.onResult(_returnCode, page, leagueList, seasonNum, remainingSeconds);
            }
        });

    }

    /**
     * _items is null unless _returnCode is 0.
     */
    public interface LeagueListCallback {
        void onResult(Integer _returnCode, int _page, List _items, Integer _seasonNum, Long _secondsRemaining);
    }


}

/*
 * Backs the clan search screen: it is the TabPage whose fragment is FindClanFragment, and the
 * ClanActions target that fragment calls to list, search, join, create and rank clans. Each
 * network request goes through a new ClanService, and results arrive as ClanOnListData that are
 * wrapped in ClanListItem before they reach the fragment's callbacks. The random open clan list is
 * kept in cachedClans after a successful fetch and reused until a refresh is asked for. The
 * navigation actions push new presenters onto MainActivity.
 */
package com.solvenix.smoqgames26.clans;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import java.util.ArrayList;
import java.util.List;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class ClanListPage implements TabPage, FindClanFragment.ClanActions {
    private MainActivity activity;
    private boolean filterMine;
    /**
     * Null until the first successful fetch; after that it holds ClanListItem objects.
     */
    private List cachedClans = null;
    private Parcelable savedState;

    public ClanListPage(MainActivity activity, boolean filterMine) {
        this.activity = activity;
        this.filterMine = filterMine;
    }

    @Override
    public boolean isInClan() {
        return filterMine;
    }

    @Override
    public void fetchClans(boolean refresh, final ClanListCallback callback) {
        // Serve the cached list unless a refresh is requested
        if (!refresh && this.cachedClans != null) {
            // A cached list is reported with code 0, the same code a fresh success gives.
            callback.onResult(0, this.cachedClans);
            return;
        }
        new ClanService(this.activity).getRandomOpenClans(new ClanService.ClanListCallback() {
            @Override
            public void onResult(Integer resultCode, ClanListData data) {
                List result = null;
                // Checking for null first stops the unboxing comparison from throwing when the
                // service returns no code.
                if (resultCode != null && resultCode == 0) {
                    List clans = new ArrayList();
                    for (ClanOnListData clan : data.clans) {
                        clans.add(new ClanListItem(clan));
                    }
                    // The cache is replaced only on success. A failed fetch leaves any earlier
                    // list in place but still reports null to the caller.
                    ClanListPage.this.cachedClans = clans;
                    result = clans;
                }
                callback.onResult(resultCode, result);
            }
        });
    }

    @Override
    public void searchClanByCode(String clanId, final ClanCallback callback) {
        new ClanService(this.activity).getClanOnListByClanId(clanId, new ClanService.ClanOnListCallback() {
            @Override
            public void onResult(Integer resultCode, ClanOnListData data) {
                ClanListItem clan = null;
                if (resultCode != null && resultCode == 0) {
                    clan = new ClanListItem(data);
                }
                callback.onResult(resultCode, clan);
            }
        });
    }

    @Override
    public void joinClanByCode(String clanId, final ClanActionCallback callback) {
        // The player's display name from MainActivity is sent with the clan id, and the result
        // code is forwarded unchanged.
        new ClanService(this.activity).joinClan(clanId, this.activity.getPlayerDisplayName(), new ClanService.IntResultCallback() {
            @Override
            public void onResult(Integer resultCode) {
                callback.onResult(resultCode);
            }
        });
    }

    @Override
    public void onJoinSuccess() {
        this.activity.clearNavigator();
        this.activity.pushFragmentVariant(new ClanStartPresenter(this.activity));
    }

    @Override
    public void createClan() {
        this.activity.pushFragmentVariant(new ClanEditController(this.activity, null));
    }

    @Override
    public void openLeaderboard() {
        this.activity.pushFragmentVariant(new ClanLeaguePresenter(this.activity));
    }

    @Override
    public void restoreState(Parcelable state) {
        // The state is only held here; saveState returns whatever was last stored, or null if
        // nothing was stored.
        this.savedState = state;
    }

    @Override
    public Parcelable saveState() {
        return this.savedState;
    }

    @Override
    public boolean hidesTopBar() {
        return PageDefaults.hidesTopBar(this);
    }

    @Override
    public boolean isRootPage() {
        return PageDefaults.isRootPage(this);
    }

    @Override
    public boolean handlesBack() {
        return PageDefaults.handlesBack(this);
    }

    @Override
    public boolean isSamePage(TabPage other) {
        return PageDefaults.isSamePage(this, other);
    }

    @Override
    public boolean hidesBottomBar() {
        return PageDefaults.hidesBottomBar(this);
    }

    @Override
    public Fragment createFragment() {
        return FindClanFragment.newInstance(this);
    }

    /**
     * clans holds ClanListItem objects and is null whenever resultCode is not 0.
     */
    public interface ClanListCallback {
        void onResult(Integer resultCode, List clans);
    }

    public interface ClanCallback {
        void onResult(Integer resultCode, ClanListItem clan);
    }

    public interface ClanActionCallback {
        void onResult(Integer resultCode);
    }
}

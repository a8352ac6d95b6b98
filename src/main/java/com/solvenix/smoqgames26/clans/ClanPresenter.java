/*
 * Backs the player's own clan page. It creates MyClanFragment with itself as ClanActions, holds
 * the clan shown and the fragment's saved state, and sends each action either to another page
 * pushed on the host or to ClanService. Server calls that change the clan wrap the returned
 * ClanData in a new ClanInfo and pass it, with the return code, to the caller's
 * ClanResultCallback. updateClan then merges new data into the held clan and mirrors it into the
 * shared ProClanState.
 */
package com.solvenix.smoqgames26.clans;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class ClanPresenter implements TabPage, MyClanFragment.ClanActions {

    private MainActivity host;
    /**
     * getClan returns this same object, and updateClan changes it through copyFrom.
     */
    private ClanInfo clan;
    private Parcelable savedState;

    public ClanPresenter(MainActivity host, ClanInfo clan) {
        this.clan = clan;
        this.host = host;
    }

    @Override
    public boolean hasLeftPanel() {
        // Unlike the other flags, the left panel is always on for this page instead of coming from
        // PageDefaults.
        return true;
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
        return MyClanFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable state) {
        this.savedState = state;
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
    public void refreshData() {
        host.pushFragmentVariant(new ClanListPage(host, true));
    }

    @Override
    public ClanInfo getClan() {
        return clan;
    }

    @Override
    public void onUpgrade(ClanInfo myClan) {
        host.pushFragmentVariant(new ClanUpgradesPage(host, myClan));
    }

    @Override
    public void onInfo(ClanInfo myClan) {
        host.pushFragmentVariant(new ClanEditController(host, myClan));
    }

    @Override
    public void updateClan(ClanInfo newClanInfo) {
        // The held object is updated through copyFrom rather than reassigned. ProClanState is then
        // rebuilt from it, so the shared state reflects the merged clan.
        clan.copyFrom(newClanInfo);
        ProClanState.INSTANCE.updateFrom(clan);
    }

    @Override
    public void changePlayerRole(String playerId, String clanId, int newPlayerRole, final ClanResultCallback callback) {
        new ClanService(host).changeClanRole(playerId, clanId, newPlayerRole, new ClanService.ClanUpdateCallback() {
            @Override
            public void onResult(Integer _returnCode, ClanData _clanData) {
                // A null ClanData yields a null ClanInfo, and the return code is passed through
                // unchanged either way.
                ClanInfo _clanInfo = null;
                if (_clanData != null) {
                    _clanInfo = new ClanInfo(_clanData);
                }
                callback.onResult(_returnCode, _clanInfo);
            }
        });
    }

    @Override
    public void openLeague() {
        host.pushFragmentVariant(new ClanLeaguePresenter(host));
    }

    @Override
    public void openPacks(ClanInfo clanInfo) {
        host.pushFragmentVariant(new ClanLightingRoundPresenter(host, clan));
    }

    @Override
    public void kickPlayer(String playerId, String clanId, final ClanResultCallback callback) {
        new ClanService(host).kickClanMember(playerId, clanId, new ClanService.ClanUpdateCallback() {
            @Override
            public void onResult(Integer _returnCode, ClanData _clanData) {
                ClanInfo _clanInfo = null;
                if (_clanData != null) {
                    _clanInfo = new ClanInfo(_clanData);
                }
                callback.onResult(_returnCode, _clanInfo);
            }
        });
    }

    @Override
    public void openLog(ClanInfo clanInfo) {
        host.pushFragmentVariant(new ClanFragmentState(host, clanInfo));
    }

    @Override
    public void leaveClan(String playerId, final IntResultCallback callback) {
        new ClanService(host).leaveClan(playerId, new ClanService.IntResultCallback() {
            @Override
            public void onResult(Integer _result) {
                // Adapts the service's callback type to this class's own IntResultCallback.
                callback.onResult(_result);
            }
        });
    }

    @Override
    public void refreshCoins() {
        // The navigator is cleared before the push, so the start page is not removed along with
        // the earlier pages.
        host.clearNavigator();
        host.pushFragmentVariant(new ClanStartPresenter(host));
    }

    @Override
    public void donatePoints(String playerId, int points, final ClanResultCallback callback) {
        new ClanService(host).donatePointsToClan(playerId, points, new ClanService.ClanUpdateCallback() {
            @Override
            public void onResult(Integer _returnCode, ClanData _clanData) {
                ClanInfo _clanInfo = null;
                if (_clanData != null) {
                    _clanInfo = new ClanInfo(_clanData);
                }
                callback.onResult(_returnCode, _clanInfo);
            }
        });
    }

    /**
     * _clanInfo is null whenever the service returned no clan data.
     */
    public interface ClanResultCallback {
        void onResult(Integer _returnCode, ClanInfo _clanInfo);
    }

    /**
     * Carries the raw result from ClanService.leaveClan.
     */
    public interface IntResultCallback {
        void onResult(Integer _result);
    }
}

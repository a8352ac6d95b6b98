/*
 * Connects the upgrades fragment to ClanService and to the single ClanInfo it displays. upgrade
 * sends clanId, upgradeType and expectedVersion to the service and wraps any returned ClanData in
 * a new ClanInfo for the callback. onClanInfoUpdated merges a given ClanInfo into the held one.
 */
package com.solvenix.smoqgames26.clans;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

/**
 * Page behind the clan upgrades screen. It holds one ClanInfo that its fragment reads through
 * getClanInfo and that updates modify in place.
 */
public class ClanUpgradesPage implements TabPage, ClanUpgradesFragment.ClanUpgradeHost {
    private MainActivity activity;
    private ClanInfo clan;

    public ClanUpgradesPage(MainActivity activity, ClanInfo clan) {
        this.activity = activity;
        this.clan = clan;
    }

    @Override
    public ClanInfo getClanInfo() {
        return clan;
    }

    @Override
    public void onClanInfoUpdated(ClanInfo updatedClan) {
        // Copying into the existing object keeps every reference returned by getClanInfo current.
        // ProClanState is refreshed afterwards, so it reads the merged values.
        clan.copyFrom(updatedClan);
        ProClanState.INSTANCE.updateFrom(clan);
    }

    @Override
    public void upgrade(String clanId, int upgradeType, int expectedVersion, ClanPresenter.ClanResultCallback callback) {
        new ClanService(activity).upgradeClan(clanId, upgradeType, expectedVersion, new ClanService.ClanUpdateCallback() {
            @Override
            public void onResult(Integer resultCode, ClanData data) {
                // Null data yields a null ClanInfo; the result code is passed through as it is.
                ClanInfo updated = data != null ? new ClanInfo(data) : null;
                callback.onResult(resultCode, updated);
            }
        });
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
        // Overrides the default: this page always hides the bottom bar.
        return true;
    }

    @Override
    public Fragment createFragment() {
        return ClanUpgradesFragment.newInstance(this);
    }
}

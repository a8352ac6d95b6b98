/*
 * Holds page state for the clan log screen: the activity, the clan and the Parcelable that
 * ClanLogFragment hands back so it can restore itself later. The fragment's member and per-player
 * lookups are answered from the clan given to the constructor. Panel, matching and saveable
 * behaviour are left to PageDefaults.
 */
package com.solvenix.smoqgames26.clans;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class ClanFragmentState implements TabPage, ClanLogFragment.ClanLogHost {

    private MainActivity activity;
    private Parcelable savedState;
    private ClanInfo clan;

    public ClanFragmentState(MainActivity mainActivity, ClanInfo clanInfo) {
        this.activity = mainActivity;
        this.clan = clanInfo;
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
    public boolean matches(TabPage p1) {
        return PageDefaults.matches(this, p1);
    }

    @Override
    public Fragment createFragment() {
        return ClanLogFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable parcelable) {
        // The state lives on this page object rather than in the fragment, so it outlasts the
        // fragment instance. getSavedState returns the last value stored, or null before any save.
        this.savedState = parcelable;
    }

    @Override
    public Parcelable getSavedState() {
        return savedState;
    }

    @Override
    public ClanInfo getClanMembership() {
        return clan;
    }

    @Override
    public ClanRenraNex getRenraNex(String playerId) {
        // Looked up by player id in the clan's proPlayers collection.
        return clan.proPlayers.get(playerId);
    }

    @Override
    public ClanPlayer getPlayer(String memberId) {
        // Linear search by memberId: the first match wins, and null means no member has that id.
        for (ClanPlayer clanPlayer : clan.members) {
            if (clanPlayer.memberId.equals(memberId))
                return clanPlayer;
        }
        return null;
    }

    @Override
    public boolean isSaveable() {
        return PageDefaults.isSaveable(this);
    }


}

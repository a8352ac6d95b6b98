/*
 * Sets up the squad screen for a Champions match. The squad must meet a rotating nationality rule
 * plus healthy-player, no-suspension and full-squad rules, and starting a match hands the lineup
 * to ChampionsOpponentController. The rotating rule is picked from the stored selected index when
 * the base controller is built and again each time the fragment is created.
 */
package com.solvenix.smoqgames26.champions;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;

import app.career.HealthyPlayersRequirement;
import app.career.NoSuspensionRequirement;
import com.solvenix.smoqgames26.ui.TabPage;
import app.core.GameStatsPrefs;
import app.core.MainActivity;
import app.sbc.AnyPlayersRequirement;
import app.sbc.CountryRequirement;
import app.sbc.FullSquadRequirement;
import app.sbc.SbcRequirement;
import app.sbc.SbcSquadInfo;
import app.squad3.BaseSquadController;

public class FutChampionsMode extends BaseSquadController implements TabPage, ChampionsSquadFragment.ChampionsSquadHost {
    private MainActivity mainActivity;
    private GameStatsPrefs stats;

    public FutChampionsMode(MainActivity activity) {
        super(activity, createChampionsConfig(activity.getAppComponent().getTracker().getFcManager().getSelectedIndex()));
        mainActivity = activity;
        stats = activity.getAppComponent().getTracker().getFcManager();
    }

    private static SbcRequirement pickOpponent(int seed) {
        // The last decimal digit picks the rule: 0 allows any players and 1 to 9 each require one
        // country, e.g. 23 picks the france rule. A negative seed gives a negative remainder and
        // falls to the default.
        switch (seed % 10) {
            case 0:
                return new AnyPlayersRequirement();
            case 1:
                return new CountryRequirement(45, R.string.spain);
            case 2:
                return new CountryRequirement(27, R.string.italy);
            case 3:
                return new CountryRequirement(18, R.string.france);
            case 4:
                return new CountryRequirement(52, R.string.argentina);
            case 5:
                return new CountryRequirement(54, R.string.brazil);
            case 6:
                return new CountryRequirement(38, R.string.portugal);
            case 7:
                return new CountryRequirement(47, R.string.switzerland);
            case 8:
                return new CountryRequirement(7, R.string.belgium);
            default:
                return new CountryRequirement(34, R.string.the_netherlands);
        }
    }

    private static SbcSquadInfo createChampionsConfig(int selected) {
        SbcSquadInfo cfg = new SbcSquadInfo();
        cfg.name = "fut";
        cfg.key = "t0";
        cfg.requirements = new ArrayList<>();

        // The rotating rule must stay at index 0, because createFragment overwrites that slot.
        cfg.requirements.add(pickOpponent(selected));


        cfg.requirements.add(new HealthyPlayersRequirement());
        cfg.requirements.add(new NoSuspensionRequirement());
        cfg.requirements.add(new FullSquadRequirement());

        return cfg;
    }

    @Override
    public boolean isMatchStarted() {
        // When signed in, pushes the opponent screen with the current lineup and reports the match
        // as started; otherwise shows the sign-in dialog and reports false.
        if (mainActivity.isSignedIn()) {
            mainActivity.pushFragmentVariant(new ChampionsOpponentController(mainActivity, createLineup()));
            return true;
        } else {
            mainActivity.showSignInDialog();
        }
        return false;
    }

    @Override
    public Fragment createFragment() {
        // The selected index can change after construction, because the server's championship day
        // is stored on fetch and on submit, so the rule is refreshed here.
        SbcRequirement picked = pickOpponent(stats.getSelectedIndex());
        formationModel.requirements.set(0, picked);
        return ChampionsSquadFragment.newInstance(this);
    }

    @Override
    public boolean isSwapAllowed() {
        return false;
    }

    @Override
    public boolean isBlocked() {
        return stats.isTrialExpired();
    }

    @Override
    public int getPendingCount() {
        // Losses are reported as the pending count and wins as played today.
        return stats.getLosses();
    }

    @Override
    public int getPlayedToday() {
        return stats.getWins();
    }

    @Override
    public void swapSlots(int slot, int dbId) {
        storage.setSquadSlot(getTeamKey(), slot, dbId);
    }

    /**
     * Champions squads are built from the player's own cards.
     */
    @Override
    public boolean isBuilderMode() {
        return false;
    }
}

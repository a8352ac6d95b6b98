/*
 * Hosts the random friendly search as a tab page by handing its own search fragment an object that
 * forwards each fragment callback to the activity's match-search manager. The fragment first calls
 * checkLogin, which may show the sign-in dialog and then prepares the manager with the signed-in
 * player. It then calls search to start a random search. When a match arrives, onOpponentReady
 * turns the local player and the opponent into two match summaries, launches the match and stops
 * the manager. start() is called by the fragment on stop and cancels any search still running.
 */
package com.solvenix.smoqgames26.simulationmatch;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.match.MatchSummary;

import com.solvenix.smoqgames26.match.MatchLauncher;

import app.core.MainActivity;
import app.core.SaveState;
import app.kit.KitFactory;
import app.kit.LongPair;
import app.matchevents.MatchTimeline;
import app.squad3.Squad;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import opponent.OpponentInfo;

import signin.GamesBaseActivity;
import signin.SignedInPlayer;

/**
 * A tab page for a random friendly search. It acts as host for the search fragment and drives the
 * activity-wide DorraVioManager.
 */
public class DorraVioHost implements TabPage, SearchOpponentFragment.SearchOpponentHost {
    private MainActivity activity;
    /**
     * Read from the activity's draftFriendlyManager field, so this page and the activity share one
     * manager instance and its current search state.
     */
    private DorraVioManager dorraVioManager;
    private Squad matchData;
    private SaveState userData;

    public DorraVioHost(MainActivity activity, Squad matchData) {
        this.activity = activity;
        this.dorraVioManager = activity.draftFriendlyManager;
        this.matchData = matchData;
        // Captured once at construction; the badge that onOpponentReady later uses for the home
        // side comes from this object.
        this.userData = activity.getPlayerProgress();
    }

    @Override
    public boolean hasToolbar() {
        return PageDefaults.hasToolbar(this);
    }

    @Override
    public boolean hasMenu() {
        return PageDefaults.hasMenu(this);
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public boolean isSameTab(TabPage pageObject) {
        return PageDefaults.isSameTab(this, pageObject);
    }

    @Override
    public boolean isDisabled() {
        return PageDefaults.isDisabled(this);
    }

    @Override
    public Fragment createFragment() {
        // Passes this page as the fragment's host, so every fragment callback lands in the methods
        // below.
        return SearchOpponentFragment.newInstance(this);
    }

    @Override
    public void start() {
        // The fragment calls this from onStop when no result was delivered, so leaving the page
        // cancels a pending search through cleanUp.
        dorraVioManager.cleanUp();
    }

    @Override
    public void goBack() {
        activity.popNavigator();
    }

    @Override
    public void onOpponentReady(OpponentInfo opponent) {
        // The local side: index holds the converted badge, title the display name, and the two kit
        // longs are stored into startTime and endTime.
        MatchSummary homeTeam = new MatchSummary();
        homeTeam.index = userData.getBadgeConv();
        homeTeam.venue = null;
        homeTeam.title = activity.getPlayerDisplayName();
        homeTeam.team = matchData;
        LongPair kit = KitFactory.loadKitLongs(activity);
        homeTeam.startTime = kit.first;
        homeTeam.endTime = kit.second;

        // The away side takes the same fields from the opponent, with its kit and kitCode filling
        // startTime and endTime.
        MatchSummary awayTeam = new MatchSummary();
        awayTeam.index = opponent.badgeId;
        awayTeam.venue = null;
        awayTeam.title = opponent.name;
        awayTeam.team = opponent.team;
        awayTeam.startTime = opponent.kit;
        awayTeam.endTime = opponent.kitCode;

        // The timeline was already simulated by the manager when the match was found, so the
        // launcher replays it and does not simulate again.
        MatchTimeline timeline = opponent.timeline;
        MatchLauncher.launch(activity, homeTeam, awayTeam, timeline, false);
        // Runs only after the launch call returns, stopping the manager's current friendly
        // service.
        dorraVioManager.dismiss();
    }

    /**
     * When not signed in, the sign-in dialog is shown; once it closes, the check runs again if
     * signed in, else the callback gets false and no search starts.
     */
    @Override
    public void checkLogin(DorraVioManager.LoginCallback callback) {
        if (!activity.isSignedIn()) {
            activity.showSignInDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (activity.isSignedIn()) {
                        // Re-entering checkLogin now takes the signed-in branch, which fetches the
                        // player and prepares the manager.
                        checkLogin(callback);
                    } else {
                        callback.onLoginResult(false);
                    }
                }
            });
        } else {
            // A null player gives false; otherwise the result of init decides, and init returns
            // false only when the Firestore or cloud client setup throws.
            activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer player) {
                    if (player == null) {
                        callback.onLoginResult(false);
                    } else {
                        boolean res = dorraVioManager.init(player);
                        callback.onLoginResult(res);
                    }
                }
            });
        }
    }

    @Override
    public void search(DorraVioManager.InvitationListener invitationListener) {
        // Always a random search, with the pro flag passed as false.
        dorraVioManager.startRandomSearch(invitationListener, false);
    }

}

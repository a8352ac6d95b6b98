/*
 * Runs a friendly online match from search to result. The constructor used sets the mode: accept a
 * received invitation (invitation plus its document), invite a chosen player (matchInvite), or,
 * with neither, a random search. search() sends that mode to the DorraVioManager taken from the
 * activity, and checkLogin initialises the same manager with the signed-in player. When an
 * opponent is found, onOpponentReady builds both sides' match summaries and pushes a
 * MatchLauncher. Its listener records stats, objectives and achievements after every match, and
 * grants a pack after a home win.
 */
package com.solvenix.smoqgames26.simulationmatch;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.cards.PackTag;
import app.core.AchievementTracker;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.core.StatsRepository;
import app.kit.KitFactory;
import app.kit.LongPair;
import app.matchevents.MatchTimeline;
import app.objectives.ObjectiveEvents;
import app.squad3.Squad;
import app.tournament2.ScorePair;
import com.solvenix.smoqgames26.match.MatchLauncher;
import com.solvenix.smoqgames26.match.MatchSummary;
import com.solvenix.smoqgames26.match.MatchTeams;
import com.solvenix.smoqgames26.match.RankTables;
import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;
import com.google.firebase.firestore.DocumentReference;
import com.smoqgames.smoqgames26.R;

import dorravio.InvitationDraft;
import dorravio.InvitationSender;

import game.reward.ItemReward;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import opponent.OpponentInfo;

import signin.GamesBaseActivity;
import signin.SignedInPlayer;

public class DorraVioPresenter implements SearchScreenFragment.SearchScreenHost, TabPage {

    private MainActivity activity;
    private DorraVioManager matchController;
    private Squad seasonData;
    /**
     * Each constructor sets at most one of matchInvite or the invitation/invitationDoc pair. When
     * all three are null, search() falls back to a random search.
     */
    private InvitationDraft matchInvite;
    private DocumentReference invitationDoc;
    private FriendlyInvitation invitation;
    private SaveState session;

    public DorraVioPresenter(MainActivity activity, Squad seasonData) {
        this.activity = activity;
        this.matchController = activity.queueFriendlyManager;
        this.seasonData = seasonData;
        this.session = activity.getPlayerProgress();
    }

    public DorraVioPresenter(MainActivity activity, Squad seasonData, FriendlyInvitation invitation, DocumentReference invitationDoc) {
        this.activity = activity;
        this.matchController = activity.queueFriendlyManager;
        this.seasonData = seasonData;
        this.invitationDoc = invitationDoc;
        this.invitation = invitation;
        this.session = activity.getPlayerProgress();
    }

    public DorraVioPresenter(MainActivity activity, Squad seasonData, InvitationDraft matchInvite) {
        this.activity = activity;
        this.matchController = activity.queueFriendlyManager;
        this.seasonData = seasonData;
        this.matchInvite = matchInvite;
        this.session = activity.getPlayerProgress();
    }

    @Override
    public void goBack() {
        activity.popNavigator();

    }

    @Override
    public void checkLogin(DorraVioManager.LoginCallback loginCallback) {
        // When signed out, the sign-in dialog is shown; once it closes, the check runs again if
        // signed in, else loginCallback gets false.
        if (activity.isSignedIn() == false) {

            activity.showSignInDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (activity.isSignedIn()) {
                        checkLogin(loginCallback);
                    } else {
                        loginCallback.onLoginResult(false);
                    }
                }
            });
            return;
        }

        // Signed in: the player is fetched through a callback. A null player reports false.
        // Otherwise the callback gets the result of initialising the manager with that player.
        activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onPlayerReady(SignedInPlayer player) {
                if (player == null) {
                    loginCallback.onLoginResult(false);
                } else {
                    boolean result = matchController.init(player);
                    loginCallback.onLoginResult(result);
                }
            }
        });
    }

    @Override
    public void search(DorraVioManager.InvitationListener invitationListener) {
        // Invitation is checked before matchInvite, so the accept path wins if both were set. The
        // two search paths both pass the squad's hasAnyCardLink flag.
        if (invitation != null) {
            matchController.acceptInvitation(invitationDoc, invitation, invitationListener);
        } else if (matchInvite != null) {
            matchController.invitePlayer(matchInvite.name, matchInvite.uid, seasonData.hasAnyCardLink(), invitationListener);
        } else {
            matchController.startRandomSearch(invitationListener, seasonData.hasAnyCardLink());
        }
    }

    @Override
    public void start() {
        matchController.cleanUp();
    }

    @Override
    public void onOpponentReady(final OpponentInfo searchedOpponent) {
        // Only in invite mode, a draft is sent before the match starts. It carries the found
        // opponent's badge and name and the uid from the original invite.
        if (matchInvite != null) {
            InvitationDraft invitationDraft = new InvitationDraft();
            invitationDraft.badgeId = searchedOpponent.badgeId;
            invitationDraft.name = searchedOpponent.name;
            invitationDraft.uid = matchInvite.uid;
            InvitationSender invitationSender = new InvitationSender(activity);
            invitationSender.send(invitationDraft);
        }

        final MatchSummary playerSummary = new MatchSummary();
        // The player's side uses the session badge, the display name, this squad, and the two kit
        // longs loaded through KitFactory, stored in startTime and endTime.
        playerSummary.index = session.getBadgeConv();
        playerSummary.venue = null;
        playerSummary.title = activity.getPlayerDisplayName();
        playerSummary.team = seasonData;
        LongPair kitIds = KitFactory.loadKitLongs(activity);
        playerSummary.startTime = kitIds.first;
        playerSummary.endTime = kitIds.second;

        // The opponent's side is built from the search result in the same shape. Its kit and
        // kitCode fill startTime and endTime.
        MatchSummary opponentSummary = new MatchSummary();
        opponentSummary.index = searchedOpponent.badgeId;
        opponentSummary.venue = null;
        opponentSummary.title = searchedOpponent.name;
        opponentSummary.team = searchedOpponent.team;
        opponentSummary.startTime = searchedOpponent.kit;
        opponentSummary.endTime = searchedOpponent.kitCode;
        // This timeline goes to the launcher and is later passed to recordMatch, while goals and
        // the win check come from finalResult.
        final MatchTimeline timeline = searchedOpponent.timeline;

        MatchLauncher matchLauncher = new MatchLauncher(activity, new MatchTeams(playerSummary, opponentSummary),
                timeline, false, activity.getString(R.string.friendly_match),
                searchedOpponent.seed);

        final GameDataManager gameData = activity.getAppComponent();
        matchLauncher.setMatchListener(new MatchLauncher.MatchListener() {

            @Override
            public boolean onMatchEnd(MatchTimeline finalResult, int homeTeam, int awayTeam) {

                // a win grants a reward pack, shown after a short delay
                if (finalResult.homeGoals > finalResult.awayGoals) {
                    // The case is added to the inventory at once; only the reward dialog waits
                    // 1000 ms. For example, 2-1 adds one default-tier case and shows it a second
                    // later, while 1-1 or 0-2 adds nothing. new Handler() binds to the calling
                    // thread's Looper, so this code needs a thread that has one.
                    PackTag rewardTag = RankTables.defaultTier();
                    gameData.getInventory().addCaseFrom(rewardTag);
                    new Handler().postDelayed(() -> rewardPack(rewardTag), 1000);
                }
                // Stats, the friendly-match objective event and the score achievement are recorded
                // for every result, not only wins.
                StatsRepository statsRepository = new StatsRepository(activity);

                statsRepository.recordMatch(playerSummary.team, timeline);
                ObjectiveEvents.fireMatchEvent(activity, playerSummary.team, MatchType.FRIENDLY, finalResult);

                AchievementTracker achievementManager = new AchievementTracker(activity);
                achievementManager.recordScore(new ScorePair(finalResult.homeGoals, finalResult.awayGoals));
                return true;
            }

            private void rewardPack(PackTag packTag) {
                activity.showRewardDialog(new ItemReward(packTag.getKey()), null);
            }


        });
        // The manager is dismissed once the opponent is known, and then the match screen is
        // pushed. The listener above runs when that match ends.
        matchController.dismiss();
        activity.pushFragmentVariant(matchLauncher);
    }

    @Override
    public Fragment createFragment() {
        return SearchScreenFragment.newInstance(this);
    }

    @Override
    public boolean canRetry() {
        return PageDefaults.e(this);
    }

    @Override
    public boolean canCancel() {
        return PageDefaults.d(this);
    }

    @Override
    public boolean isReady() {
        return PageDefaults.c(this);
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isSameAs(TabPage tabPage) {
        return PageDefaults.b(this, tabPage);
    }
}

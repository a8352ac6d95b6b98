/*
 * Backs the FutChampions opponent search page and serves as host for OpponentSearchFragment: it
 * checks sign-in, joins the match queue through the shared ChampMatchController, and turns a found
 * opponent into a match. When an opponent arrives, it builds home and away MatchSummary objects,
 * saves the match timeline, writes the result numbers into the stats prefs, records the match and
 * fires an objective event. After that it either pushes a MatchLauncher or shows an error dialog.
 * start() leaves the queue and goBack pops the navigator.
 */
package com.solvenix.smoqgames26.champions;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;
import com.smoqgames.smoqgames26.R;

import app.core.GameDataManager;
import app.core.GameStatsPrefs;
import app.core.MainActivity;
import app.core.SaveState;
import app.core.StatsRepository;
import app.kit.KitFactory;
import app.kit.LongPair;
import app.matchevents.MatchTimeline;
import app.objectives.ObjectiveEvents;
import app.career.MatchResultSaver;
import opponent.ChampOpponent;
import app.squad3.Squad;
import com.solvenix.smoqgames26.match.MatchLauncher;
import com.solvenix.smoqgames26.match.MatchSummary;
import com.solvenix.smoqgames26.match.MatchTeams;

import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

import signin.GamesBaseActivity;
import signin.SignedInPlayer;

/**
 * Opponents of other human players for FutChampions
 */
public class ChampionsOpponentController implements TabPage, OpponentSearchFragment.OpponentSearchHost {

    private Fragment fragment;
    private MainActivity host;
    /**
     * Shared controller taken from the host; queue join, cancel, match reset and Firestore setup
     * all go through it.
     */
    private ChampMatchController champions;
    private Squad clan;
    /**
     * Player progress from the host, read here only for the home badge.
     */
    private SaveState matchSetup;

    public ChampionsOpponentController(MainActivity host, Squad clan) {
        this.host = host;
        this.champions = host.champMatchController;
        this.clan = clan;
        this.matchSetup = host.getPlayerProgress();
    }

    @Override
    public boolean isLoading() {
        return PageDefaults.isLoading(this);
    }

    @Override
    public boolean isOnMarket() {
        return PageDefaults.isOnMarket(this);
    }

    /**
     * Returns false, unlike the other page flags, which come from PageDefaults.
     */
    @Override
    public boolean isSelling() {
        return false;
    }

    @Override
    public boolean canSell() {
        return PageDefaults.canSell(this);
    }

    @Override
    public boolean addListener(TabPage listener) {
        return PageDefaults.addListener(this, listener);
    }

    @Override
    public Fragment createFragment() {
        fragment = OpponentSearchFragment.newInstance(this);
        return fragment;
    }

    /**
     * OpponentSearchFragment calls this from onStop while no outcome has been handled yet; it
     * cancels the queue entry.
     */
    @Override
    public void start() {
        champions.cancelQueue();
    }

    /**
     * The match is saved and every stat is recorded before anything is shown, so they are stored
     * even when the error dialog appears instead of the match.
     */
    @Override
    public void onOpponentFound(ChampOpponent achievement, ChampMatchResult result) {
        MatchSummary homeTeam = new MatchSummary();
        // The home badge index comes from saved player progress; the away badge comes from the
        // opponent.
        homeTeam.index = matchSetup.getBadgeConv();
        homeTeam.venue = null;
        homeTeam.title = host.getPlayerDisplayName();
        homeTeam.team = clan;

        // Home kit longs come from locally saved kit data. The away side takes the opponent's own
        // kit longs.
        LongPair createDates = KitFactory.loadKitLongs(host);

        // startTime and endTime carry the two kit longs for each side.
        homeTeam.startTime = createDates.first;
        homeTeam.endTime = createDates.second;

        MatchSummary awayTeam = new MatchSummary();
        awayTeam.index = achievement.badgeId;
        awayTeam.venue = null;
        awayTeam.title = achievement.name;

        // The away squad is the board sent with the result, not a locally held squad.
        awayTeam.team = result.board;
        awayTeam.startTime = achievement.kitId;
        awayTeam.endTime = achievement.kitCdId;

        GameDataManager gameDataManager = host.getAppComponent();

        MatchTimeline matchEvents = result.events;
        new MatchResultSaver(host, "fut").saveMatchResult(matchEvents);

        GameStatsPrefs gameStatsPrefs = gameDataManager.getTracker().getFcManager();

        // The pairing is fixed as written: wins takes homeGoals, score homeCards, difficulty
        // awayCards, losses awayGoals and form injuries; keep this mapping when changing either
        // side.
        gameStatsPrefs.setWins(result.homeGoals);
        gameStatsPrefs.setScore(result.homeCards);
        gameStatsPrefs.setDifficulty(result.awayCards);
        gameStatsPrefs.setLosses(result.awayGoals);
        gameStatsPrefs.setForm(result.injuries);

        StatsRepository statsRepository = new StatsRepository(host);
        statsRepository.recordMatch(clan, matchEvents);

        ObjectiveEvents.fireMatchEvent(host
                , homeTeam.team, MatchType.FUT_CHAMPIONS_ONLINE, matchEvents);

        // The match number in the title is wins plus losses, read back from the prefs after the
        // setters above; if they return 4 and 3, the title uses 7.
        int match = gameStatsPrefs.getWins() + gameStatsPrefs.getLosses();

        MatchLauncher matchLauncher = new MatchLauncher(host
                , new MatchTeams(homeTeam, awayTeam)
                , matchEvents
                , false
                , host.getString(R.string.match_name_fut_champions, match)
                , achievement.form
            );

        // The reset runs before the branch, so it happens on both the launch path and the error
        // path.
        champions.resetMatch();

        // A result board with an empty starter slot does not launch; instead, the dialog shows the
        // home and away goal counts.
        if(result.board.hasEmptyStarter()){
            GamesBaseActivity.createErrorDialog(host, host.getString(R.string.champions_old_cards_score, result.goalCounts.home, result.goalCounts.away))
                    .show();
        } else {
            host.pushFragmentVariant(matchLauncher);
        }
    }

    @Override
    public void checkLogin(ChampMatchController.ResultCallback callback) {
        // On this path the sign-in dialog opens; once it closes, the check runs again if signed
        // in, else the callback gets false.
        if(!host.isSignedIn()){
            host.showSignInDialog()
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (host.isSignedIn()) {
                            checkLogin(callback);
                        } else {
                            callback.onResult(false);
                        }
                    }
                });
        } else {

            // When signed in, a null player gives false; otherwise the result of initFirestore is
            // passed to the callback.
            host.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer player) {

                    if (player == null) {
                        callback.onResult(false);
                    } else {

                        boolean result = ChampionsOpponentController.this.champions.initFirestore(
                                player
                        );
                        callback.onResult(result);
                    }
                }
            });
        }
    }

    @Override
    public void listen(ChampMatchController.MatchEventListener listener){
        // Joins the queue with the local squad; the listener gets all later queue and match
        // events.
        champions.joinQueue(clan, listener);
    }

    @Override
    public void goBack() {
        host.popNavigator();
    }
}

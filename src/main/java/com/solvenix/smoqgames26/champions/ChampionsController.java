/*
 * Backs the Champions screen by reading and writing the championship record in the stats store:
 * wins, losses, score, difficulty, form and selected index. fetchStats copies the server record
 * into that store once per controller after sign-in. submitResult sends the finished run and
 * passes the answer to handleResponse, which resets the run through finishChampionship and, at
 * five or more matches, adds three reward cases. getRounds turns the rank tables into the ladder
 * the fragment lists, and the remaining methods forward navigation to the activity.
 */
package com.solvenix.smoqgames26.champions;

import android.content.DialogInterface;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.match.RankTables;
import com.solvenix.smoqgames26.seasonsobjectives.ShowRewardPresenter;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.career.EntryDao;
import app.career.SeasonDao;
import com.solvenix.smoqgames26.ui.TabPage;
import app.core.GameDataManager;
import app.core.GameStatsPrefs;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.dialog.MessagePresenter;
import app.ui.UiStrings;
import game.reward.ItemReward;
import game.reward.Reward;
import signin.GamesBaseActivity;
import signin.SignedInPlayer;

/**
 * The fragment reaches it only through ChampionsHost; createFragment hands this instance to
 * ChampionsFragment.
 */
public class ChampionsController implements TabPage, ChampionsFragment.ChampionsHost {
    private MainActivity activity;
    private GameStatsPrefs stats;
    /**
     * Per instance only: finishChampionship installs a new controller, so the next screen fetches
     * the record again.
     */
    private boolean statsLoaded = false;
    private ChampMatchController loader;

    public ChampionsController(MainActivity activity) {
        this.activity = activity;
        stats = activity.getAppComponent().getTracker().getFcManager();
        loader = activity.champMatchController;
    }

    /**
     * Adds one case per reward tier of the rank these wins and losses reach, then pushes a reward
     * screen listing the same three items.
     */
    private void grantChampionRewards(int wins, int loses) {
        Log.i("smok", "addFutChampionRewardsAndShow");

        RankTables.RankInfo rankInfo = RankTables.buildRankInfo(activity, wins, loses);

        GameDataManager appComponent = this.activity.getAppComponent();
        appComponent.getInventory().addCase(rankInfo.tierOneText);
        appComponent.getInventory().addCase(rankInfo.tierTwoText);
        appComponent.getInventory().addCase(rankInfo.tierThreeText);

        activity.pushFragmentVariant(new ShowRewardPresenter(activity, Arrays.asList(new Reward[]{new ItemReward(rankInfo.tierOneText),
                new ItemReward(rankInfo.tierTwoText), new ItemReward(rankInfo.tierThreeText)})
                , ShowRewardPresenter.RewardSource.FUT_CHAMPIONS));
    }

    private void dismissDialog(FullScreenDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Score minus difficulty; e.g. score 10 and difficulty 3 give 7.
     */
    @Override
    public int getMatchesLeft() {
        return stats.getScore() - stats.getDifficulty();
    }

    @Override
    public int getTotalMatches() {
        return stats.getScore();
    }

    @Override
    public void fetchStats(ChampMatchController.ResultCallback resultCallback) {
        // Once a fetch has succeeded, later calls answer true at once with no network call.
        if (statsLoaded) {
            resultCallback.onResult(true);
        } else {
            // When not signed in, only the sign-in dialog is shown and the callback is not
            // invoked.
            if (activity.isSignedIn()) {
                new ChampionsApi(activity).fetchChampionsStats(new ChampionsApi.ChampStatsCallback() {
                    @Override
                    public void onResult(ChampStatsResponse resp) {
                        boolean ok = resp != null;
                        if (ok) {
                            stats.setDifficulty(resp.diff);
                            stats.setScore(resp.scored);
                            stats.setLosses(resp.loses);
                            stats.setWins(resp.wins);
                            stats.setSelectedIndex(resp.champDay);
                            // Set only on success, so a null response leaves the record unloaded
                            // and the next call fetches again.
                            statsLoaded = ok;
                        }
                        resultCallback.onResult(ok);
                    }
                });
            } else {
                activity.showSignInDialog();
            }
        }
    }

    @Override
    public void openLeaderboards() {
        activity.pushFragmentVariant(new ChampionsMenuPresenter(activity));
    }

    @Override
    public void submitResult(String sessionId, FullScreenDialog dialog) {
        if (activity.isSignedIn()) {
            new ChampionsApi(activity).finishChampions(new ChampionsApi.FinishChampionsCallback() {
                @Override
                public void onResult(ChampResponse response) {
                    if (response != null) {
                        // The next championship day is stored before the response is handled,
                        // including when handleResponse ends the run.
                        activity.getAppComponent().getTracker().getFcManager().setSelectedIndex(response.champDay);
                    }
                    handleResponse(response, sessionId, dialog);
                }
            });
        } else {
            activity.showSignInDialog();
            // The dialog may be null here; dismissDialog ignores null.
            dismissDialog(dialog);
        }
    }

    @Override
    public List getRounds() {
        // The pickFirst value of the record decides which ladder row is marked.
        int matches = RankTables.pickFirst(getWins(), getLoses());

        List<ChampionsEntry> returned = new ArrayList<>();
        // The first row is the rank for zero wins; the loop then adds a row whenever the rank name
        // for i wins, i from 0 to 15 with no losses, differs from the last row added, so each row
        // is the lowest win count that reaches a new name.
        RankTables.RankInfo prevRank = RankTables.buildRankInfo(activity, 0, 0);
        returned.add(new ChampionsEntry(prevRank));
        for (int i = 0; i <= 15; i++) {
            RankTables.RankInfo rankInfo = RankTables.buildRankInfo(activity, i, 0);
            if (!rankInfo.name.equals(prevRank.name)) {
                returned.add(new ChampionsEntry(rankInfo));
                prevRank = rankInfo;
            }
        }

        // Picks the last row, in list order, whose minPoints is at most that value; row 0 stays
        // selected when none qualifies.
        int selected = 0;
        for (int i = 0; i < returned.size(); i++) {
            if (returned.get(i).opponent.minPoints <= matches) {
                selected = i;
            }
        }

        returned.get(selected).selected = true;

        return returned;
    }

    @Override
    public Fragment createFragment() {
        return ChampionsFragment.newInstance(this);
    }

    @Override
    public int getFormScore() {
        return stats.getForm();
    }

    @Override
    public void checkLogin(ChampMatchController.ResultCallback callback) {
        if (!activity.isSignedIn()) {

            DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callback.onResult(activity.isSignedIn());
                }
            };
            // On this path the callback reports the sign-in state once the dialog closes.
            activity.showSignInDialog().setOnDismissListener(dismissListener);
        } else {
            // When signed in, success means the activity yields a non-null player.
            activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
                @Override
                public void onPlayerReady(SignedInPlayer player) {
                    callback.onResult(player != null);
                }
            });
        }
    }

    /**
     * A null response shows a network error and dismisses the dialog. Under 5 matches the
     * championship ends without rewards. Otherwise the reward screen opens over the fresh
     * Champions screen that finishChampionship puts in place.
     */
    public void handleResponse(ChampResponse resp, String sessionId, FullScreenDialog dialog) {
        if (resp == null) {
            MessagePresenter.ofResource(activity, R.string.network_error, 0).showMessage();
            dismissDialog(dialog);
            return;
        }
        // Holds matches played, not a rank: e.g. 3 wins and 1 loss give 4, which ends the run
        // without rewards.
        int rank = resp.wins + resp.loses;
        if (rank < 5) {
            finishChampionship(dialog);
        } else {
            finishChampionship(dialog);
            grantChampionRewards(resp.wins, resp.loses);
        }
    }

    public void finishChampionship(FullScreenDialog dialog) {
        // Resets the run: the flag is set, the current season and division status are cleared and
        // every counter except the selected index goes to zero before a new controller replaces
        // the screen, so that screen reads the reset record.
        dismissDialog(dialog);
        this.activity.getAppComponent().getTracker().getFcManager().setClFlag(true);
        new SeasonDao(activity).deleteCurrentSeason();
        new EntryDao(activity).resetDivisionStatus(0);

        stats.setWins(0);
        stats.setLosses(0);
        stats.setDifficulty(0);
        stats.setScore(0);
        stats.setForm(0);
        activity.replaceFragment(new ChampionsController(activity));
    }

    @Override
    public boolean isLocked() {
        // Locked while the stats store reports an expired trial.
        return stats.isTrialExpired();
    }

    @Override
    public int getLoses() {
        return stats.getLosses();
    }

    @Override
    public int getWins() {
        return stats.getWins();
    }

    @Override
    public String getTimeLeft() {
        return UiStrings.get(17);
    }

    @Override
    public void playMatch() {
        activity.pushFragmentVariant(new FutChampionsMode(activity));
    }

    @Override
    public void goBack() {
        activity.popNavigator();
    }
}

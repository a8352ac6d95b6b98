/*
 * Owns the tournaments tab. It creates the list fragment, keeps its scroll state, opens the cups,
 * cup and rewards pages, and serves the tournament list. fetchTournaments answers from the
 * adManager cache while time remains on it. Otherwise it checks connectivity and sign-in before
 * handing off to LoginCallback, which fetches through ListLoadCallback.
 */
package app.tournament2;

import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.core.MainActivity;
import app.core.SaveState;
import app.market.MarketActions;
import app.tournament.CupCatalog;
import app.tournament.CupConfig;
import app.tournament.MenuAction;
import app.tournament.SquadStats;
import app.tournament.WorldCupSquadFragment;
import com.solvenix.smoqgames26.ui.TabPage;

public class TournamentPresenter implements TabPage, TournamentListFragment.Navigator {
    MainActivity activity;
    private SaveState tournamentService;
    /**
     * Static, so the scroll position outlives any single presenter and is shared by all of them.
     */
    private static Parcelable savedState = null;

    public TournamentPresenter(MainActivity activity) {
        this.activity = activity;
        tournamentService = activity.getAppComponent().getSaveGame();
    }

    @Override
    public Fragment createFragment() {
        return TournamentListFragment.newInstance(this);
    }

    @Override
    public void saveState(Parcelable p) {
        savedState = p;
    }

    @Override
    public Parcelable restoreState() {
        return savedState;
    }

    @Override
    public void openCups() {
        activity.pushFragmentVariant(new CupsPage(activity));
    }

    /**
     * The player picks one of the cup's teams, then builds its squad; starting the cup opens the
     * cup menu.
     */
    @Override
    public void openCup(String code) {
        CupConfig config = CupCatalog.instance.getCup(code);
        List<Integer> teamIds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Only the first group supplies the teams. Repeated ids are skipped so that names and
        // teamIds stay aligned by index; for example, a group of 3, 5, 3 gives two entries.
        for (int teamId : config.groups[0]) {
            if (!teamIds.contains(teamId)) {
                teamIds.add(teamId);
                names.add(SquadStats.teamName(activity, config.useNations, teamId));
            }
        }
        // which is the tapped row, so teamIds.get(which) is the team whose name was shown there.
        new AlertDialog.Builder(activity).setItems(names.toArray(new String[0]), (dialog, which) ->
                activity.pushFragmentVariant(new WorldCupSquadFragment(activity, teamIds.get(which), MenuAction.CHOOSE_TEAM, null, code, config.useNations, config.genderOption))).show();
    }

    @Override
    public void openRewards() {
        activity.pushFragmentVariant(new RewardsPage(activity));
    }

    @Override
    public void fetchTournaments(TournamentCallback callback) {
        TournamentManager tournamentService = this.activity.adManager;
        // The cache is used only when it holds tournaments and the remaining time is positive. At
        // zero or below, or with nothing cached, a fresh fetch follows.
        if (tournamentService.hasTournaments()) {
            int withcache = tournamentService.getRemainingSeconds();
            if (withcache > 0) {
                callback.onLoaded(tournamentService.listTournaments(), withcache);
                return;
            }
        }

        // When offline, the call fails at once with a network error before any sign-in work.
        if (!MarketActions.isOnline(this.activity)) {
            callback.onError(this.activity.getString(R.string.network_error));
            return;
        }
        if (activity.isSignedIn()) {
            activity.getFirebasePlayer(new LoginCallback(TournamentPresenter.this, callback));
        } else {
            // When not signed in, the error reaches TournamentListFragment, which shows it and
            // goes back, and the sign-in dialog is opened.
            callback.onError(activity.getString(R.string.not_logged));
            this.activity.showSignInDialog();
        }
    }

    @Override
    public void goBack() {
        activity.popNavigator();
    }

    public interface TournamentCallback {
        void onServerDown();

        void onLoginRequired();

        void onLoaded(List<TournamentItem> items, int remainingSeconds);

        void onError(String message);
    }
}

package draft;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.match.RankTables;
import com.solvenix.smoqgames26.ui.TabPage;

import java.util.ArrayList;
import java.util.List;

import app.core.CoinChangeReason;
import app.core.MainActivity;
import app.squad3.Squad;
import signin.GamesBaseActivity;

/**
 * The Draft Master season page: the ten divisions, the player's points and rating, and the button
 * that plays, claims the next division's reward or restarts the season. Points come from won
 * matches (the rating gained); divisions are claimed from division 10 up to division 1. Opened
 * after a draft match, it waits for that match's result and credits it.
 */
public class LevelRepository implements TabPage, DraftMasterFragment.DraftMasterHost {
    private final MainActivity activity;
    private final DraftMasterRepository repository;
    private Parcelable state;

    public LevelRepository(MainActivity activity) {
        this.activity = activity;
        this.repository = activity.draftRepository;
    }

    /**
     * After a draft match: the squad has been sent, and the result is credited when the server has
     * played the match.
     */
    public LevelRepository(MainActivity activity, DraftPlayerInfo setup, Squad squad, int secondsUsed) {
        this(activity);
        repository.setFinishListener(result -> {
            int gained = repository.getEloChange();
            if (gained > 0) {
                repository.addGems(gained);
            }
            if (activity.getCurrentFragment() instanceof DraftMasterFragment) {
                reload();
            }
        });
    }

    @Override
    public Fragment createFragment() {
        return DraftMasterFragment.newInstance(this);
    }

    /**
     * Divisions 1 to 10; the one whose reward is next is marked.
     */
    @Override
    public List getDivisionList() {
        List result = new ArrayList();
        int current = getClaimableRewards();
        for (RankTables.RankEntry entry : RankTables.buildRanks()) {
            DivisionEntry division = new DivisionEntry(entry.getRank(), entry);
            division.selected = entry.getRank() == current;
            result.add(division);
        }
        return result;
    }

    @Override
    public int getCurrentPoints() {
        return repository.getGems();
    }

    /**
     * The points the progress marker is placed by.
     */
    @Override
    public int getDivisionCount() {
        return repository.getGems();
    }

    /**
     * Rating change of the last match.
     */
    @Override
    public int getWins() {
        return repository.getEloChange();
    }

    /**
     * Current rating.
     */
    @Override
    public int getLosses() {
        return repository.getElo();
    }

    /**
     * Divisions still to claim, which is also the number of the next one: 10 at the start of a
     * season, 0 once division 1 has been claimed.
     */
    @Override
    public int getClaimableRewards() {
        return Math.max(0, RankTables.buildRanks().size() - repository.getCoins());
    }

    /**
     * The last results as digits, see DraftMasterFragment.showMatchResults.
     */
    @Override
    public int getScore() {
        return repository.getForm();
    }

    @Override
    public void goBack() {
        activity.popNavigator();
    }

    @Override
    public void openLeaderboards() {
        activity.showLeaderboard(R.string.leaderboard_best_elo_rating);
    }

    @Override
    public void loadSeasonProgress(DraftMasterRepository.FormCallback formCallback) {
        activity.getFirebasePlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onPlayerReady(signin.SignedInPlayer player) {
                if (player == null) {
                    formCallback.onResult(false);
                } else {
                    repository.fetchPlayerForm(player, formCallback);
                }
            }
        });
    }

    /**
     * Grants the next division's coins and packs and moves on to the division above.
     */
    @Override
    public void claimReward(int divisionIcon) {
        int division = getClaimableRewards();
        if (division <= 0) {
            return;
        }
        RankTables.RankEntry entry = RankTables.getRankEntry(division);
        activity.grantReward(entry.getCoins(), CoinChangeReason.DRAFT_MASTER);
        activity.getAppComponent().getInventory().addCaseFrom(entry.getTier());
        activity.getAppComponent().getInventory().addCaseFrom(entry.getBonusTier());
        repository.setCoins(repository.getCoins() + 1);
        reload();
    }

    @Override
    public RankTables.RankEntry getCurrentLevel() {
        return RankTables.getRankEntry(Math.max(1, getClaimableRewards()));
    }

    @Override
    public Parcelable saveState() {
        return state;
    }

    @Override
    public void restoreState(Parcelable parcelable) {
        this.state = parcelable;
    }

    /**
     * Starts a new season from division 10 with no points.
     */
    @Override
    public void onRestartClicked() {
        repository.setCoins(0);
        repository.setGems(0);
        reload();
    }

    /**
     * Shows the page again with the current values.
     */
    private void reload() {
        activity.replaceFragment(new LevelRepository(activity));
    }

    @Override
    public void onPlayClicked() {
        activity.pushFragmentVariant(new DraftMasterPresenter(activity));
    }
}

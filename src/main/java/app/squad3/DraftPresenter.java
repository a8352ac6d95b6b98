/*
 * Drives the draft mode page, reading the draft state and both score lists from the DraftStore
 * held by the app tracker. The draft state picks which screen is shown. As host for
 * DraftPrizeProgressFragment it builds the player's draft squad and a random opponent for bot
 * matches, sends simulated matches through a sign-in check, and grants three reward cases, which
 * moves the state to 4.
 */
package app.squad3;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.core.DraftStore;
import app.data.CardGroup;
import draft.DraftFragment;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.core.SaveState;
import app.cards.PackTag;
import app.kit.KitFactory;
import app.kit.LongPair;
import com.solvenix.smoqgames26.match.MatchLauncher;
import com.solvenix.smoqgames26.ui.TabPage;
import com.solvenix.smoqgames26.ui.PageDefaults;

import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.solvenix.smoqgames26.match.MatchSummary;
import com.solvenix.smoqgames26.match.RankTables;
import com.solvenix.smoqgames26.seasonsobjectives.ShowRewardPresenter;
import com.solvenix.smoqgames26.simulationmatch.DorraVioHost;
import com.smoqgames.smoqgames26.R;

import game.reward.ItemReward;
import game.reward.Reward;

import java.util.Arrays;
import java.util.List;

public class DraftPresenter implements TabPage, DraftPrizeProgressFragment.DraftProgressHost {

    private GameDataManager gameData;
    private MainActivity activity;
    private DraftStore draftStore;

    public DraftPresenter(MainActivity activity) {
        this.activity = activity;
        // The store is fetched once here, and every host method reads and writes draft state
        // through it.
        draftStore = activity.getAppComponent().getTracker().getDrConvManager();
        this.gameData = activity.getAppComponent();
    }

    /**
     * Static so callers without a presenter can build the player's side; the squad comes from the
     * stored formation, card ids and manager, with chemistry rating switched on.
     */
    public static MatchSummary buildMyClubMatch(MainActivity activity) {
        SaveState prefs = activity.getPlayerProgress();
        GameDataManager gameData = activity.getAppComponent();
        DraftStore draftStore = activity.getAppComponent().getTracker().getDrConvManager();
        // The formation key saved by the draft picks the matching formation model from the squad
        // bonuses.
        CardGroup formationdModel = gameData.getSquadBonuses().get(draftStore.getFormation());

        List cardIds = draftStore.getSquad();
        Squad team = SquadFactory.createWithCard(formationdModel, cardIds, gameData.getCardManager(), true, false, gameData.getCardManager().getSelectedCard(), draftStore.getManager());
        team.setUseChemRating(true);
        MatchSummary matchSummary = new MatchSummary();
        matchSummary.index = prefs.getBadgeConv();
        matchSummary.venue = null;
        matchSummary.title = activity.getPlayerDisplayName();
        // Falls back to the localized "my club" label when the player has no display name.
        if (matchSummary.title == null)
            matchSummary.title = activity.getString(R.string.my_club);
        matchSummary.team = team;
        // The two saved kit longs travel in the startTime and endTime fields, the same way the
        // opponent's kit parts and colours do below.
        LongPair kitSettings = KitFactory.loadKitLongs(activity);
        matchSummary.startTime = kitSettings.first;
        matchSummary.endTime = kitSettings.second;
        return matchSummary;
    }

    /**
     * Picks a random team from the whole player pool, names it after the club of its first player,
     * and dresses it in the default kit.
     */
    private MatchSummary buildOpponentMatch() {

        List cards = gameData.getPlayerPool().getPlayers();

        Squad team = SquadBuilder.pickRandomTeam(gameData.getCardManager(), cards, gameData.getSquadBonuses().getBonuses(), false, activity.random);
        team.setUseChemRating(true);

        MatchSummary matchSummary = new MatchSummary();
        matchSummary.index = team.getPlayer(0).getClubId();
        matchSummary.venue = null;

        matchSummary.title = gameData.getClubs().findClub(matchSummary.index).name;
        matchSummary.team = team;
        CustomKit kitModel = KitFactory.defaultKit();
        matchSummary.startTime = kitModel.kitPartsToLong();
        matchSummary.endTime = kitModel.kitColorsToLong();
        return matchSummary;
    }

    @Override
    public boolean isHeaderVisible() {
        return PageDefaults.isHeaderVisible(this);
    }

    @Override
    public boolean isBackEnabled() {
        return PageDefaults.isBackEnabled(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return PageDefaults.isToolbarVisible(this);
    }

    @Override
    public boolean canReplaceWith(TabPage other) {
        return PageDefaults.canReplaceWith(this, other);
    }

    /**
     * With no draft yet (state 0), or once the last ladder's rewards were handed out (state 4), a
     * new draft is picked first.
     */
    @Override
    public Fragment createFragment() {
        if (draftStore.getState() == 0 || draftStore.getState() == 4) {
            return DraftFragment.newInstance(activity);
        }
        return DraftPrizeProgressFragment.newInstance(this);
    }

    @Override
    public List getOpponentScores() {
        return draftStore.getList2();
    }

    @Override
    public void showReward(Button cancelButton) {
        // The button is disabled first so that a second tap cannot grant the cases again while the
        // reward screen opens.
        cancelButton.setEnabled(false);
        // RankTables returns the reward list for the last pick side and the bot flag; only the
        // first three entries are used, so the list must hold at least three.
        List rewardItems = RankTables.buildLineup(draftStore.getLastPickSide(), draftStore.isBotEnabled());
        PackTag reward1 = (PackTag) rewardItems.get(0);
        PackTag reward2 = (PackTag) rewardItems.get(1);
        PackTag reward3 = (PackTag) rewardItems.get(2);
        ItemReward item1 = new ItemReward(reward1);
        ItemReward item2 = new ItemReward(reward2);
        ItemReward item3 = new ItemReward(reward3);

        gameData.getInventory().addCaseFrom(reward1);
        gameData.getInventory().addCaseFrom(reward2);
        gameData.getInventory().addCaseFrom(reward3);
        // State 4: rewards have been handed out
        draftStore.setState(4);

        activity.pushFragmentVariant(new ShowRewardPresenter(activity, Arrays.asList(new Reward[]{item1, item2, item3}), ShowRewardPresenter.RewardSource.DRAFT));
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public boolean startBotMatch() {
        MatchSummary myMatch = buildMyClubMatch(activity);
        MatchSummary opponentMatch = buildOpponentMatch();
        MatchLauncher.launch(activity, myMatch, opponentMatch);
        // Returning true tells the fragment a match is under way, so its buttons ignore later
        // taps.
        return true;
    }

    @Override
    public int getMode() {
        return draftStore.getState();
    }

    @Override
    public boolean simulateMatch() {
        // Returning false without signing in leaves the fragment's busy flag clear, so the button
        // can be tapped again after signing in.
        if (!activity.isSignedIn()) {
            activity.showSignInDialog();
            return false;
        }
        // The simulation host gets only the player's own team; no opponent is built here.
        activity.pushFragmentVariant(new DorraVioHost(activity, buildMyClubMatch(activity).team));
        return true;
    }

    @Override
    public List getMyScores() {
        return draftStore.getList1();
    }

    @Override
    public boolean isFinished() {
        // The bot flag is reported as the finished state; in mode 2 the fragment uses it to show
        // only the bot-match button.
        return draftStore.isBotEnabled();
    }

    @Override
    public boolean hasMenu() {
        return PageDefaults.hasMenu(this);
    }
}

package app.tournament;

import static app.tournament2.TournamentsTest.openTournaments;
import static app.tournament2.TournamentsTest.packCount;
import static app.tournament2.TournamentsTest.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.data.Card;
import app.squad3.Squad;
import app.squad3.SquadBenchFragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.ucl.CupManagerFactory;
import com.solvenix.smoqgames26.ucl.CupMatchPresenter;
import com.solvenix.smoqgames26.ucl.ScoresManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The offline cup (UCL), opened from the tournament list by a subscriber. */
@RunWith(RobolectricTestRunner.class)
public class UclCupTest {

    private static WorldCupSquadFragment squadPresenter(Main2Activity activity) throws Exception {
        Fragment squadPage = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Method callbacks = SquadBenchFragment.class.getDeclaredMethod("getCallbacks");
        callbacks.setAccessible(true);
        return (WorldCupSquadFragment) callbacks.invoke(squadPage);
    }

    /** The club's first 23 men, as a squad of card ids. */
    private static List<Integer> clubSquad(Main2Activity activity, int club) {
        List<Integer> squad = new ArrayList<>();
        for (Card card : activity.getAppComponent().getPlayerPool().getCards()) {
            if (card.clubId == club && card.male && squad.size() < 23) squad.add(card.id);
        }
        return squad;
    }

    private static void redraw(Main2Activity activity) {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        Home.idle();
    }

    /** Injured or suspended starters go to the bench for fit players, same position first. */
    private static void fieldFitPlayers(WorldCupSquadFragment presenter, CupMatchPresenter cup, Card[] lineup) {
        Set<Integer> out = new HashSet<>();
        for (Object o : cup.getStats(cup.getCurrentRound()).values()) {
            PlayerRecord record = (PlayerRecord) o;
            if (record.injuries > 0 || record.yellowCards == 2 || record.redCards == 1) out.add(record.playerId);
        }
        for (int slot = 0; slot < 11; slot++) {
            if (!out.contains(lineup[slot].id)) continue;
            int pick = -1;
            for (int j = 11; j < lineup.length; j++) {
                if (out.contains(lineup[j].id)) continue;
                if (pick < 0 || lineup[j].position.equals(lineup[slot].position)) pick = j;
            }
            Card benched = lineup[slot];
            lineup[slot] = lineup[pick];
            lineup[pick] = benched;
            presenter.swapSlots(slot, lineup[slot].id);
            presenter.swapSlots(pick, lineup[pick].id);
        }
    }

    @Test
    public void uclIsPlayedFromTheTeamPickToTheRewards() throws Exception {
        Main2Activity activity = openTournaments(true);
        Home.click(activity, R.id.tournament_ucl);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView teams = dialog.getListView();
        // One entry per distinct club of the cup.
        int[] cupClubs = CupCatalog.instance.getCup("ucl").groups[0];
        Set<Integer> clubs = new HashSet<>();
        for (int id : cupClubs) clubs.add(id);
        assertEquals(clubs.size(), teams.getCount());
        // The second club of the cup (the first is listed six times in the league).
        int club = cupClubs[1];
        teams.performItemClick(null, 1, 1);
        Home.idle();

        // Every eligible player of the club (up to 23) must be in the squad to start.
        List<Card> eligible = new ArrayList<>();
        for (Card card : activity.getAppComponent().getPlayerPool().getCards()) {
            if (card.clubId == club && card.male) eligible.add(card);
        }
        int needed = Math.min(eligible.size(), 23);
        Home.click(activity, R.id.action_button);
        assertEquals(activity.getString(R.string.players_to_start_world_cup, needed),
                ((TextView) activity.findViewById(R.id.toast_text)).getText().toString());

        // Each slot through its picker: the club's cards not yet in the squad, a pitch slot's
        // own position only.
        int[] slotViews = {R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4, R.id.card_5, R.id.card_6,
                R.id.card_7, R.id.card_8, R.id.card_9, R.id.card_10, R.id.card_11, R.id.card_12,
                R.id.card_13, R.id.card_14, R.id.card_15, R.id.card_16, R.id.card_17, R.id.card_18,
                R.id.card_19, R.id.card_20, R.id.card_21, R.id.card_22, R.id.card_23};
        for (int slot = 0; slot < needed; slot++) {
            Home.click(activity, slotViews[slot]);
            GridView grid = activity.getCurrentFragment().getView().findViewById(R.id.gridview);
            // No card of the club left for the position shown: the position filter is cleared.
            if (grid.getCount() == 0) Home.click(activity, R.id.filter_1);
            assertTrue(grid.getCount() > 0);
            grid.performItemClick(null, 0, 0);
            Home.idle();
        }
        Squad picked = WorldCupSquadFragment.loadTeam(activity, "ucl", club, MenuAction.CHOOSE_TEAM);
        Card[] lineup = new Card[needed];
        for (int slot = 0; slot < needed; slot++) {
            lineup[slot] = activity.getAppComponent().getPlayerPool().getCard(picked.getPlayer(slot).getCardId());
            assertEquals(club, lineup[slot].clubId);
        }
        Home.click(activity, R.id.action_button);
        View content = shownDialog(activity.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.start), ((TextView) content.findViewById(R.id.ok_button)).getText().toString());
        content.findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_stage_panel).getVisibility());

        // Match by match until no own match is left: eight league rounds, then the knockout
        // ties as far as the team gets (at most seventeen matches).
        SharedPreferences saved = activity.getSharedPreferences("cup_ucl", 0);
        CupMatchPresenter cup = null;
        WorldCupSquadFragment presenter;
        int matches = 0;
        int shownGoals = 0;
        while (cup == null || cup.getMatchIndex() != -1) {
            assertTrue(matches < 17);
            Home.click(activity, R.id.next_match);
            presenter = squadPresenter(activity);
            cup = presenter.getLeague();
            fieldFitPlayers(presenter, cup, lineup);
            redraw(activity);
            int played = saved.getInt("scores_1", 0);
            Home.click(activity, R.id.action_button);
            View match = shownDialog(activity.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
            match.findViewById(R.id.ok_button).performClick();
            for (int i = 0; i < 20 && saved.getInt("scores_1", 0) == played; i++) Home.idle();
            // The own match and the simulated ones of the round are kept.
            assertTrue(Home.screen(activity), saved.getInt("scores_1", 0) > played);
            if (matches < 8) {
                // A league match ends after 90 minutes, level or not.
                assertEquals("90'", ((TextView) activity.findViewById(R.id.minute)).getText().toString());
                for (String goals : ((TextView) activity.findViewById(R.id.score)).getText().toString().split(" : ")) {
                    shownGoals += Integer.parseInt(goals);
                }
            }
            matches++;
            while (!(activity.getCurrentFragment() instanceof UclMenuFragment)) {
                activity.navigateBack();
                Home.idle();
            }
        }
        assertTrue(matches >= 8);
        // The own league matches have goals, and the table keeps the scores that were shown.
        int storedGoals = 0;
        for (Object o : cup.getMatchInfo(0).getMatches()) {
            MatchResult result = (MatchResult) o;
            if (result.involvesTeam(club)) storedGoals += result.getHomeGoals() + result.getAwayGoals();
        }
        assertTrue(shownGoals > 0);
        assertEquals(shownGoals, storedGoals);
        assertEquals(ScoresManager.MatchStage.ELIMINATED, cup.getStage());

        // The top scorers of every match of the cup.
        Home.click(activity, R.id.best_striker_panel);
        ListView strikers = activity.getCurrentFragment().getView().findViewById(R.id.striker_list);
        assertTrue(strikers.getCount() > 0);
        assertEquals(cup.buildSortedTeams().size(), strikers.getCount());
        activity.navigateBack();
        Home.idle();

        // The finished cup pays three packs once, with the trophy page for the two finalists.
        int stage = cup.getRewardStage();
        int packs = packCount(activity);
        Home.click(activity, R.id.next_match);
        assertEquals(packs + 3, packCount(activity));
        assertEquals(stage >= 5, activity.getCurrentFragment().getClass().getName().contains("Troph"));
        assertTrue(saved.getBoolean("rew", false));
    }

    @Test
    public void aScorerListThatTheSystemRebuildsComesBackWithoutACrash() {
        Main2Activity activity = Home.launch(true);
        int club = CupCatalog.instance.getCup("ucl").groups[0][1];
        List<Integer> squad = clubSquad(activity, club);
        activity.pushFragment(new UclMenuPresenter(CupManagerFactory.create("ucl", activity, club, squad), activity));
        Home.idle();
        Home.click(activity, R.id.best_striker_panel);
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof StrikerListFragment);
        // The rebuilt list has no source; the activity comes back without a crash.
        assertFalse(Home.recreate().getCurrentFragment() instanceof StrikerListFragment);
    }

    @Test
    public void aCupSquadThatTheSystemRebuildsIsDestroyedWithoutACrash() {
        Main2Activity activity = openTournaments(true);
        Home.click(activity, R.id.tournament_ucl);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Home.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof WorldCupFragment);
        // The rebuilt page has no host; a second rotation destroys it and the activity runs on.
        Home.recreate();
        assertFalse(Home.recreate().isFinishing());
    }

    @Test
    public void aTeamThatWinsEveryMatchWinsTheCupItsTrophyAndTheWinnersPacksOnce() {
        Main2Activity activity = Home.launch(true);
        int club = CupCatalog.instance.getCup("ucl").groups[0][1];
        List<Integer> squad = clubSquad(activity, club);
        CupMatchPresenter cup = CupManagerFactory.create("ucl", activity, club, squad);
        // 5:0 every time: eight league wins, then every knockout tie (with the playoff round if
        // the team is not in the top eight) and the final.
        int matches = 0;
        while (cup.getMatchIndex() != -1) {
            assertEquals(matches < 8, cup.getStage() == ScoresManager.MatchStage.GROUP_STAGE);
            cup.updateRound(5, 0, 0, 0, new ArrayList());
            matches++;
            assertTrue(matches <= 17);
        }
        assertTrue(String.valueOf(matches), matches == 15 || matches == 17);
        assertEquals(6, cup.getRewardStage());
        List<TrophyEntry> trophies = new TrophyRepository(activity).loadTrophies("ucl");
        assertEquals(1, trophies.get(0).position);
        assertEquals(club, trophies.get(0).nationId);

        // The cup menu offers the winner's trophy page and pays three packs, once.
        activity.pushFragment(new UclMenuPresenter(cup, activity));
        Home.idle();
        int packs = packCount(activity);
        Home.click(activity, R.id.next_match);
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof TrophyFragment);
        activity.pushFragment(new UclMenuPresenter(cup, activity));
        Home.idle();
        assertEquals(activity.getString(R.string.finished), ((TextView) activity.findViewById(R.id.menu_collection_text_view)).getText().toString());
        Home.click(activity, R.id.next_match);
        assertEquals(packs + 3, packCount(activity));
    }
}

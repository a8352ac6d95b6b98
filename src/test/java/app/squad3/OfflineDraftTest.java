/*
 * Robolectric tests for the offline draft: openDraft walks from the home screen through the season
 * objectives to the draft's go-to button, and each test either plays from that entry point or
 * first seeds the DraftStore so the same path lands further along the flow. The draft's progress
 * lives in that store, held by the app component. Tests read the store back to check formation,
 * squad, recorded scores and state. Two tests rebuild the activity mid-flow and check only that it
 * comes back without a crash.
 */
package app.squad3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.match.MatchNavigatorFragment;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonPassTest;
import com.solvenix.smoqgames26.simulationmatch.SearchOpponentFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.DraftStore;
import app.core.GameDataManager;
import app.data.Player;
import app.menu.OfflineMenuFragment;
import draft.DraftFragment;
import packs.PackTestSupport;

@RunWith(RobolectricTestRunner.class)
public class OfflineDraftTest {

    /** Season objectives, "Play offline II", its first objective, then its "go to" button. */
    private static void openDraft(Main2Activity a) {
        // Each step must wait on Home.idle (inside the helpers or called here) so the next lookup
        // sees the fragment or dialog the previous tap opened.
        Home.click(a, R.id.button2);
        PackTestSupport.tap(PackTestSupport.page(a, OfflineMenuFragment.class), R.id.menu_totw);
        ViewPager2 pager = SeasonPassTest.findPager(PackTestSupport.top(a));
        pager.setCurrentItem(1);
        Home.idle();
        RecyclerView groups = (RecyclerView) pager.findViewById(R.id.list);
        // Scrolling to the last group lays out the later rows, because the loop below only sees
        // children that are currently attached to the RecyclerView.
        groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
        Home.idle();
        View offline = null;
        // Rows are matched by their visible name against the localized string; if several rows
        // match, the last one found is kept.
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i);
            if (a.getString(R.string.season_play_offline_ii).equals(((TextView) row.findViewById(R.id.name)).getText().toString())) offline = row;
        }
        offline.performClick();
        Home.idle();
        ((RecyclerView) PackTestSupport.top(a).findViewById(R.id.list)).getChildAt(0).performClick();
        Home.idle();
        PackTestSupport.tap(PackTestSupport.dialog(a), R.id.ok_button);
    }

    @Test
    public void newDraftStartsWithFormationChoice() {
        Main2Activity a = Home.launch();
        // A fixed draw, whose summary names a nation.
        a.random = new Random(2);
        openDraft(a);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof DraftFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView formations = dialog.getListView();
        assertTrue(formations.getCount() > 0);
        shadowOf(formations).performItemClick(0);
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof DraftFragment);
        assertTrue(Home.screen(a), a.getCurrentFragment().getView().isShown());

        // Each of the 23 slots takes the first of its candidates the squad accepts, then OK.
        ViewGroup column = (ViewGroup) ((DraftFragment) a.getCurrentFragment()).getContentContainer().getChildAt(0);
        ViewGroup slots = (ViewGroup) ((ViewGroup) column.getChildAt(1)).getChildAt(0);
        for (int slot = 1; slot <= 23; slot++) {
            String empty = ((Button) slots.getChildAt(slot)).getText().toString();
            // Up to five candidates are tried per slot: a pick the squad rejects leaves the
            // button's text equal to its empty label, so the loop moves to the next index, for
            // example 0 refused, then 1 accepted, which ends the loop.
            for (int pick = 0; pick < 5 && empty.equals(((Button) slots.getChildAt(slot)).getText().toString()); pick++) {
                slots.getChildAt(slot).performClick();
                Home.idle();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, pick, pick);
                Home.idle();
            }
        }
        // The last child of the draft column is its OK button, which closes the draft and opens
        // the summary.
        column.getChildAt(column.getChildCount() - 1).performClick();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof DraftSummaryFragment);
        // The summary shows the squad's best cards; its OK opens the prize ladder.
        assertTrue(((TextView) a.findViewById(R.id.cardCenter).findViewById(R.id.rating)).getText().length() > 0);
        // A slot that names a nation counts the drafted players of that nation.
        int named = 0;
        // Each of the three nation cards is checked on its own; one with an empty name is skipped
        // and is not counted in named.
        for (int slot : new int[]{R.id.nationLeft, R.id.nationCenter, R.id.nationRight}) {
            String name = ((TextView) a.findViewById(slot).findViewById(R.id.nationName)).getText().toString();
            if (name.isEmpty()) continue;
            int players = 0;
            // The expected count is rebuilt from the stored squad ids: each id is looked up in the
            // player pool, ids with no card are skipped, and a match on nation name adds one.
            for (Object id : a.getAppComponent().getTracker().getDrConvManager().getSquad()) {
                app.data.Card card = a.getAppComponent().getPlayerPool().getCard((Integer) id);
                if (card != null && name.equals(a.getAppComponent().getNations().get(card.nationId).name)) players++;
            }
            assertEquals(a.getString(R.string.draft_players_count, players),
                    ((TextView) a.findViewById(slot).findViewById(R.id.nationPlayers)).getText().toString());
            named++;
        }
        // At least one nation card must be filled, which the fixed Random(2) draw is there to
        // guarantee.
        assertTrue(named > 0);
        Home.click(a, R.id.ok_button);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof DraftPrizeProgressFragment);
    }

    @Test
    public void aDraftThatTheSystemRebuildsComesBackWithoutACrash() {
        Main2Activity a = Home.launch();
        openDraft(a);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof DraftFragment);
        // The rebuilt draft has no listener; the activity comes back without a crash.
        assertFalse(Home.recreate().getCurrentFragment() instanceof DraftFragment);
    }

    @Test
    public void ladderBotMatchIsPlayedAndItsScoreRecorded() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        Squad squad = SquadBuilder.pickRandomTeam(data.getCardManager(), data.getPlayerPool().getPlayers(),
                data.getSquadBonuses().getBonuses(), false, new Random(5));
        // Twenty-three ids are stored, one per squad position, with 0 standing in for a position
        // that has no player.
        List ids = new ArrayList();
        for (int i = 0; i < 23; i++) {
            Player p = squad.getPlayer(i);
            ids.add(p == null ? 0 : p.getCardId());
        }
        DraftStore store = data.getTracker().getDrConvManager();
        store.reset();
        store.setFormation(squad.getTeam().title);
        store.setSquad(ids);
        // Storing state 2 makes the go-to button skip the formation choice and the picks, so
        // openDraft lands on the prize ladder instead.
        store.setState(2);

        openDraft(a);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof DraftPrizeProgressFragment);
        Home.click(a, R.id.ok_button);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof MatchNavigatorFragment);
        // The bot match finishes asynchronously, so the loop idles up to twenty times until a
        // first score appears in the store.
        for (int i = 0; i < 20 && store.getList1().isEmpty(); i++) {
            Home.idle();
        }
        assertEquals(1, store.getList1().size());
        int mine = (Integer) store.getList1().get(0);
        int theirs = (Integer) store.getList2().get(0);
        // A loss, where the opponent's score is higher than ours, must move the store to state 3;
        // any other result must leave it at 2.
        assertEquals(theirs > mine ? 3 : 2, store.getState());
    }

    @Test
    public void anOnlineSearchThatTheSystemRebuildsComesBackWithoutACrash() {
        Main2Activity a = Home.launch();
        DraftStore store = a.getAppComponent().getTracker().getDrConvManager();
        store.reset();
        // State 2 alone, with no squad stored, is enough to reach the ladder; its cancel button
        // then opens the online search.
        store.setState(2);

        openDraft(a);
        Home.click(a, R.id.cancel_button);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof SearchOpponentFragment);
        // The rebuilt search page has no host and started no search.
        assertNull(Home.recreate().getCurrentFragment());
    }

    @Test
    public void ladderEndsOnALossOrAfterFourMatchesAndIsKept() {
        Main2Activity a = Home.launch();
        DraftStore store = a.getAppComponent().getTracker().getDrConvManager();
        store.reset();
        store.setState(2);
        // Each addPick records our score first and the opponent's second: 2-1, 1-1 and 3-0 are not
        // losses, so the state stays 2 after three matches.
        store.addPick(2, 1);
        store.addPick(1, 1);
        store.addPick(3, 0);
        assertEquals(2, store.getState());
        // The fourth match, 1-0, ends the ladder by count alone: state 3, with getLastPickSide
        // reporting 4.
        store.addPick(1, 0);
        assertEquals(3, store.getState());
        assertEquals(4, store.getLastPickSide());

        // A fresh DraftStore loading from the same context must see all four scores and the final
        // state, so addPick persists what it records.
        DraftStore reloaded = new DraftStore(a);
        reloaded.load();
        assertEquals(4, reloaded.getList1().size());
        assertEquals(3, reloaded.getState());

        store.reset();
        store.setState(2);
        // A first match lost 1-2 ends the ladder at once: state 3, while getLastPickSide reports
        // 0.
        store.addPick(1, 2);
        assertEquals(3, store.getState());
        assertEquals(0, store.getLastPickSide());
    }
}

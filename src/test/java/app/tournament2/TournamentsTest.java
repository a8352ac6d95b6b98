package app.tournament2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.FullScreenDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.OpenPackApplication;
import com.solvenix.smoqgames26.app.ViewTree;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;

import app.data.Card;
import app.squad3.SquadBenchFragment;
import app.tournament.CupCatalog;
import app.tournament.WorldCupSquadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TournamentsTest {

    /** Offline tab → tournaments. */
    private static Main2Activity openTournaments(boolean subscribed) {
        if (subscribed) {
            // A returning subscriber: past the first-start starter pack.
            ((OpenPackApplication) RuntimeEnvironment.getApplication()).getGameData().getSaveGame().incrementOpenedPacks();
        }
        Main2Activity activity = Home.launch(subscribed);
        Home.click(activity, R.id.button2);
        Home.click(activity, R.id.menu_tournaments);
        return activity;
    }

    private static String clubName(Main2Activity activity, int id) {
        return activity.getAppComponent().getClubs().getClub(id).name;
    }

    private static String page(Main2Activity activity) {
        return ViewTree.dump(activity.findViewById(R.id.fragment_container));
    }

    /**
     * Feeds the tournament manager a server answer listing tournaments 1, 2, 5 and 20 (the
     * stand-in lists none); the list screen then shows it from the manager's cache.
     */
    private static void serverLists(Main2Activity activity) throws Exception {
        List<Map<String, Object>> entries = new ArrayList<>();
        for (int id : new int[] {1, 2, 5, 20}) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("n", id);
            entries.add(entry);
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("version", 110);
        reply.put("secondsLeft", 3600);
        reply.put("uid", "u1");
        reply.put("tournaments", entries);
        Method loaded = TournamentManager.class.getDeclaredMethod("onTournamentsLoaded",
                TournamentManager.StatusCallback.class, Task.class);
        loaded.setAccessible(true);
        loaded.invoke(activity.adManager, new TournamentManager.StatusCallback() {
            public void onLoaded(List tournaments, int secondsLeft) { }
            public void onWrongVersion() { }
            public void onFailure() { }
            public void onMaintenance() { }
        }, Tasks.forResult(reply));
    }

    @Test
    public void listShowsOpenTournamentsAndOpensSquadBuilding() throws Exception {
        Main2Activity activity = Home.launch();
        serverLists(activity);
        Home.click(activity, R.id.button2);
        Home.click(activity, R.id.menu_tournaments);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // Without a subscription only tournaments 2 and 20 are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Open Cup", ((TextView) list.getChildAt(0).findViewById(R.id.tournament_name)).getText().toString());
        list.getChildAt(0).performClick();
        Home.idle();
        // Squad building for the tournament; an empty squad fails the 11-player minimum, so the
        // start dialog offers only OK.
        Home.click(activity, R.id.action_button);
        FullScreenDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof FullScreenDialog) dialog = (FullScreenDialog) child;
            }
            if (f instanceof FullScreenDialog) dialog = (FullScreenDialog) f;
        }
        assertNotNull(dialog);
        View content = dialog.getDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.ok), ((TextView) content.findViewById(R.id.ok_button_text)).getText().toString());
    }

    @Test
    public void tournamentListLoadsFromTheServer() {
        Main2Activity activity = openTournaments(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.connecting_server_layout).getVisibility());
        // Cups and the offline cup are for subscribers only.
        assertEquals(View.GONE, activity.findViewById(R.id.tournament_cups).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tournament_ucl).getVisibility());
        Home.click(activity, R.id.rewards);
        // The round rewards of online tournaments.
        RecyclerView rounds = activity.findViewById(R.id.fragment_container).findViewById(R.id.list);
        assertTrue(rounds.getAdapter().getItemCount() > 0);
    }

    @Test
    public void subscriberSeesTrophies() {
        Main2Activity activity = openTournaments(true);
        Home.click(activity, R.id.tournament_cups);
        // Every catalog tournament is listed, none won yet.
        GridView trophies = activity.findViewById(R.id.fragment_container).findViewById(R.id.gridview);
        assertEquals(TournamentCatalog.INSTANCE.getEntries().size(), trophies.getCount());
        assertEquals("0", ((TextView) trophies.getChildAt(0).findViewById(R.id.cnt)).getText().toString());
    }

    @Test
    public void uclStartsWithATeamPickAndAFullSquad() throws Exception {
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
        teams.performItemClick(null, 0, 0);
        Home.idle();

        // Every eligible player of the club (up to 23) must be in the squad to start.
        List<Card> eligible = new ArrayList<>();
        for (Card card : activity.getAppComponent().getPlayerPool().getCards()) {
            if (card.clubId == cupClubs[0] && card.male) eligible.add(card);
        }
        int needed = Math.min(eligible.size(), 23);
        Home.click(activity, R.id.action_button);
        assertEquals(activity.getString(R.string.players_to_start_world_cup, needed),
                ((TextView) activity.findViewById(R.id.toast_text)).getText().toString());

        Fragment squadPage = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Method callbacks = SquadBenchFragment.class.getDeclaredMethod("getCallbacks");
        callbacks.setAccessible(true);
        WorldCupSquadFragment presenter = (WorldCupSquadFragment) callbacks.invoke(squadPage);
        // Starters on their own positions (for chemistry), the rest on the bench.
        List<Card> left = new ArrayList<>(eligible);
        int[] slotViews = {R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4, R.id.card_5, R.id.card_6,
                R.id.card_7, R.id.card_8, R.id.card_9, R.id.card_10, R.id.card_11};
        Card[] lineup = new Card[needed];
        for (int slot = 0; slot < 11 && slot < needed; slot++) {
            String pos = ((TextView) activity.findViewById(slotViews[slot]).findViewById(R.id.pos)).getText().toString();
            for (Card card : left) {
                if (card.position.equals(pos)) { lineup[slot] = card; break; }
            }
            left.remove(lineup[slot]);
        }
        for (int slot = 0; slot < needed; slot++) {
            if (lineup[slot] == null) lineup[slot] = left.remove(0);
            presenter.swapSlots(slot, lineup[slot].id);
        }
        activity.getSupportFragmentManager().beginTransaction().detach(squadPage).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(squadPage).commitNow();
        Home.idle();
        Home.click(activity, R.id.action_button);
        FullScreenDialog start = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FullScreenDialog) start = (FullScreenDialog) f;
        }
        for (Fragment f : squadPage.getChildFragmentManager().getFragments()) {
            if (f instanceof FullScreenDialog) start = (FullScreenDialog) f;
        }
        assertNotNull(start);
        View content = start.getDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.start), ((TextView) content.findViewById(R.id.ok_button)).getText().toString());
        content.findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_stage_panel).getVisibility());
        Home.click(activity, R.id.next_match);
        Home.click(activity, R.id.action_button);
        FullScreenDialog matchDialog = null;
        Fragment matchPage = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment f : matchPage.getChildFragmentManager().getFragments()) {
            if (f instanceof FullScreenDialog) matchDialog = (FullScreenDialog) f;
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FullScreenDialog) matchDialog = (FullScreenDialog) f;
        }
        View match = matchDialog.getDialog().getWindow().getDecorView();
        match.findViewById(R.id.ok_button).performClick();
        Home.idle();
        // The first league match is simulated and shown.
        assertTrue(page(activity).contains(clubName(activity, cupClubs[0])));
    }
}

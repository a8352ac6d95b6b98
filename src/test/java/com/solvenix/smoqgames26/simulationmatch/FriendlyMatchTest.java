/*
 * Plays a quick friendly through the UI while the test writes the Firestore documents that the
 * server and the other player would write. searchQuickGame gives the player a club squad and opens
 * the search screen. pairWith then answers the search service's invitation document with match
 * "m1" and writes the opponent's half of the match document, which opens the match page. The tests
 * check that our half is written back and that the played match adds a game to a starter's stats.
 * They also cover recreating the activity during a match or a search, and refusing an opponent
 * with our own name.
 */
package com.solvenix.smoqgames26.simulationmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.firestore.Blob;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.champions.OnlineSteps;
import com.solvenix.smoqgames26.match.MatchNavigatorFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.GameDataManager;
import app.menu.OthersMenuFragment;
import app.squad3.Squad;
import app.squad3.SquadBuilder;
import dorravio.InvitationBuffers;

/** A random friendly played to the end, the test acting as the server and the other player. */
@RunWith(RobolectricTestRunner.class)
public class FriendlyMatchTest {

    /**
     * Reads the private friendlyService field of DorraVioManager by reflection, taking the
     * instance held by the activity's queueFriendlyManager.
     */
    private static SimulationFriendlyService friendlyService(Main2Activity a) throws ReflectiveOperationException {
        java.lang.reflect.Field f = DorraVioManager.class.getDeclaredField("friendlyService");
        f.setAccessible(true);
        return (SimulationFriendlyService) f.get(a.queueFriendlyManager);
    }

    private static DocumentReference responseDoc(Main2Activity a) throws ReflectiveOperationException {
        // The service waits on this document. Writing to it plays the server's answer to the
        // search.
        return friendlyService(a).getInvitation();
    }

    /** The player owns eleven cards and has them as the club squad. */
    private static void giveClubSquad(Main2Activity a) {
        GameDataManager data = a.getAppComponent();
        // Seed 8 fixes the random team, so every run builds the same squad.
        Squad team = SquadBuilder.pickRandomTeam(data.getCardManager(), data.getPlayerPool().getPlayers(),
                data.getSquadBonuses().getBonuses(), false, new Random(8));
        java.util.List<Integer> slots = new java.util.ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // addCardById returns each added card's slot. The squad is saved as these slots, in
            // team order.
            slots.add(data.getCardManager().addCardById(team.getPlayer(i).getCardId(), false));
        }
        a.getPlayerProgress().saveFormation("", team.getTeam().title);
        a.getPlayerProgress().saveSquad("", slots);
    }

    private static Main2Activity searchQuickGame() {
        Main2Activity a = Home.launch();
        giveClubSquad(a);
        OnlineSteps.tapInTab(a, R.id.button5, OthersMenuFragment.class, R.id.menu_draftmaster);
        a.getCurrentFragment().getView().findViewById(R.id.action_button).performClick();
        Home.idle();
        a.getCurrentFragment().getView().findViewById(R.id.button_quick_game).performClick();
        Home.idle();
        // On failure, the message names the fragment actually shown.
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof SearchScreenFragment);
        return a;
    }

    /** The server pairs us as player 1 of match "m1"; the other player then sends its half. */
    private static void pairWith(Main2Activity a, String name) throws ReflectiveOperationException {
        GameDataManager data = a.getAppComponent();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> match = new HashMap<>();
        match.put("seed", 7L);
        // The match document must exist before the answer names it, because the opponent's half is
        // later written with update, which Firestore rejects on a missing document.
        db.collection("FMatch").document("m1").set(match);
        Map<String, Object> response = new HashMap<>();
        response.put("matchId", "m1");
        // num 1 makes us player 1, so our fields carry suffix 1 and the opponent's fields suffix
        // 2.
        response.put("num", 1);
        response.put("uid", "other-player");
        responseDoc(a).set(response);
        Home.idle();

        Squad theirs = SquadBuilder.pickRandomTeam(data.getCardManager(), data.getPlayerPool().getPlayers(),
                data.getSquadBonuses().getBonuses(), false, new Random(9));
        Map<String, Object> half = new HashMap<>();
        half.put("nam2", name);
        half.put("badge2", 1);
        half.put("kit2", 0L);
        half.put("kitCd2", 0L);
        // The opponent's squad travels as the bytes from InvitationBuffers.serializeDeckFull,
        // wrapped in a Firestore Blob.
        half.put("squad2", Blob.fromBytes(InvitationBuffers.serializeDeckFull(theirs, a)));
        db.collection("FMatch").document("m1").update(half);
        Home.idle();
    }

    @Test
    public void pairedFriendlyIsSimulatedAndShown() throws Exception {
        Main2Activity a = searchQuickGame();
        pairWith(a, "Other");
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof MatchNavigatorFragment);
        // The pages and their tab labels (drawn light) lie on the pitch.
        assertTrue(a.getCurrentFragment().getView().getBackground() != null);
        // Our half went to the match document for the other player.
        Map<String, Object> doc = new HashMap<>();
        FirebaseFirestore.getInstance().collection("FMatch").document("m1")
                .addSnapshotListener((snapshot, error) -> doc.put("nam1", snapshot.get("nam1")));
        Home.idle();
        assertEquals(a.getPlayerName(), doc.get("nam1"));

        // Played to the end, the match counts for each of our starters.
        int starter = app.squad3.SquadFactory.createFromContext(a).getPlayer(0).getSquadId();
        app.core.StatsRepository stats = new app.core.StatsRepository(a);
        // The simulation needs several idle passes. The loop stops as soon as the starter has a
        // game, or after 20 passes.
        for (int i = 0; i < 20 && stats.getPlayerStats(starter).gamesPlayed == 0; i++) {
            Home.idle();
        }
        assertEquals(1, stats.getPlayerStats(starter).gamesPlayed);
    }

    @Test
    public void aMatchThatTheSystemRebuildsIsStillPlayedToTheEndAndThenLeft() throws Exception {
        Main2Activity a = searchQuickGame();
        pairWith(a, "Other");
        int starter = app.squad3.SquadFactory.createFromContext(a).getPlayer(0).getSquadId();
        app.core.StatsRepository stats = new app.core.StatsRepository(a);
        ((android.view.ViewGroup) a.getCurrentFragment().getView().findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        Home.idle();
        // The rebuilt pitch and events pages have no match; the running one goes on and counts.
        Main2Activity rebuilt = Home.recreate();
        for (int i = 0; i < 20 && stats.getPlayerStats(starter).gamesPlayed == 0; i++) {
            Home.idle();
        }
        assertEquals(1, stats.getPlayerStats(starter).gamesPlayed);
        // The rebuilt match page has no host; opening another page removes it.
        OnlineSteps.tapInTab(rebuilt, R.id.button5, OthersMenuFragment.class, R.id.menu_draftmaster);
        assertNull(OnlineSteps.find(rebuilt.getSupportFragmentManager(), MatchNavigatorFragment.class));
    }

    @Test
    public void aSearchThatTheSystemRebuildsIsStopped() throws Exception {
        Main2Activity a = searchQuickGame();
        SimulationFriendlyService search = friendlyService(a);
        Main2Activity rebuilt = Home.recreate();
        // Recreating the activity during a search stops the service and leaves no page open.
        assertFalse(search.isActive());
        assertNull(rebuilt.getCurrentFragment());
    }

    @Test
    public void opponentWithOurOwnNameIsRefused() throws Exception {
        Main2Activity a = searchQuickGame();
        pairWith(a, a.getPlayerName());
        // Pairing with an opponent that has our own name leaves the search screen showing instead
        // of opening the match.
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof SearchScreenFragment);
    }
}

/*
 * Robolectric tests for the tournament screens: the online list, joining through the queue, the
 * bracket, rewards and the trophy grid. ServerAnswers handlers play the server's callable
 * functions by name, and Firestore documents written by the test play the server's writes. The
 * online flow runs in a fixed order: serveQueue records each join, openCupStart saves an
 * eleven-player squad and opens the start dialog, joinRoom writes the response that sends the
 * client to its room, and fillRoom writes the sixteen entrants and the bracket scores that the
 * client then plays. The @After method clears the handlers after each test. openTournaments,
 * shownDialog and packCount are static so that other cup tests can reuse them.
 */
package app.tournament2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.FullScreenDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.ServerAnswers;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.OpenPackApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.List;
import java.util.Map;

import app.cards.SquadManager;
import app.cases.CaseRecord;
import app.data.Card;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TournamentsTest {

    /** Offline tab → tournaments. */
    public static Main2Activity openTournaments(boolean subscribed) {
        // The opened-packs count is raised before launch, so the activity starts already past the
        // first-start state.
        if (subscribed) {
            // A returning subscriber: past the first-start starter pack.
            ((OpenPackApplication) RuntimeEnvironment.getApplication()).getGameData().getSaveGame().incrementOpenedPacks();
        }
        // The subscribed flag is handed to Home.launch as it stands.
        Main2Activity activity = Home.launch(subscribed);
        Home.click(activity, R.id.button2);
        Home.click(activity, R.id.menu_tournaments);
        return activity;
    }

    /** Plays the server's getTournaments: tournaments 1, 2, 5 and 20 open for an hour. */
    private static void serverLists() {
        // The handler receives the request data; the reply echoes its version and carries the
        // signed-in user's uid along with the list.
        ServerAnswers.answer("getTournaments", data -> {
            List<Map<String, Object>> entries = new ArrayList<>();
            // Each entry carries only its tournament number under "n".
            for (int id : new int[] {1, 2, 5, 20}) {
                Map<String, Object> entry = new HashMap<>();
                entry.put("n", id);
                entries.add(entry);
            }
            Map<String, Object> reply = new HashMap<>();
            reply.put("version", data.get("version"));
            reply.put("secondsLeft", 3600);
            reply.put("uid", FirebaseAuth.getInstance().getUid());
            reply.put("tournaments", entries);
            return reply;
        });
    }

    /**
     * Searches depth-first through every fragment and its child managers and returns the first
     * FullScreenDialog that is added, or null if there is none. The isAdded check leaves out
     * fragments that are still listed but not attached.
     */
    public static FullScreenDialog shownDialog(androidx.fragment.app.FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof FullScreenDialog && f.isAdded()) return (FullScreenDialog) f;
            FullScreenDialog inner = shownDialog(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @After
    public void restoreServer() {
        // Runs after every test, so handlers installed with ServerAnswers.answer do not carry into
        // the next test.
        ServerAnswers.restore();
    }

    @Test
    public void listShowsOpenTournamentsAndOpensSquadBuilding() {
        serverLists();
        Main2Activity activity = Home.launch();
        Home.click(activity, R.id.button2);
        Home.click(activity, R.id.menu_tournaments);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out the RecyclerView makes it bind its rows; without this,
        // getChildAt finds no row views.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // Without a subscription only tournaments 2 and 20 are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is tournament 2, the first of the two tournaments listed without a subscription.
        assertEquals("Open Cup", ((TextView) list.getChildAt(0).findViewById(R.id.tournament_name)).getText().toString());
        list.getChildAt(0).performClick();
        Home.idle();
        // Squad building for the tournament; an empty squad fails the 11-player minimum, so the
        // start dialog offers only OK.
        Home.click(activity, R.id.action_button);
        FullScreenDialog dialog = shownDialog(activity.getSupportFragmentManager());
        assertNotNull(dialog);
        View content = dialog.getDialog().getWindow().getDecorView();
        // Only OK is offered: the button text reads OK instead of the play label.
        assertEquals(activity.getString(R.string.ok), ((TextView) content.findViewById(R.id.ok_button_text)).getText().toString());
    }

    /**
     * Adds up the count of every case record in the inventory, so a reward of three packs raises
     * the total by exactly 3.
     */
    public static int packCount(Main2Activity activity) {
        int count = 0;
        for (Object c : activity.getAppComponent().getInventory().listCases()) count += ((CaseRecord) c).count;
        return count;
    }

    /**
     * Builds one room-player document under short keys: name, uid, formation and player ids, with
     * c, k and k2 set to 0 as given.
     */
    private static Map<String, Object> entrant(String name, String uid, Object formation, List<Long> players) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("n", name);
        doc.put("u", uid);
        doc.put("f", formation);
        doc.put("p", players);
        doc.put("c", 0L);
        doc.put("k", 0L);
        doc.put("k2", 0L);
        return doc;
    }

    /** Eleven players of the club in the Open Cup's squad; list → Open Cup → Play: the start dialog. */
    private static View openCupStart(Main2Activity activity) {
        // Takes at most eleven cards, one per distinct player id, and adds each one as an owned
        // card slot, whose id goes into the squad.
        SquadManager cards = activity.getAppComponent().getCardManager();
        List<Integer> squad = new ArrayList<>();
        Set<Integer> players = new HashSet<>();
        for (Card c : cards.getCardCollection().getAllCards()) {
            if (squad.size() < 11 && players.add(c.playerId)) squad.add(cards.addCardSlot(c, false));
        }
        // The squad is stored under prefix "t2", where the tournament page reads its squad.
        activity.getPlayerProgress().saveSquad("t2", squad);
        Home.click(activity, R.id.button2);
        Home.click(activity, R.id.menu_tournaments);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // Row 0 opens the Open Cup, because the unsubscribed list holds tournaments 2 and 20 in
        // that order.
        list.getChildAt(0).performClick();
        Home.idle();
        Home.click(activity, R.id.action_button);
        return shownDialog(activity.getSupportFragmentManager()).getDialog().getWindow().getDecorView();
    }

    @Test
    public void refusedOrUnansweredJoinsTellThePlayerAndCloseTheDialog() {
        serverLists();
        // The queue answers without a response document: a network error.
        ServerAnswers.answer("addToQueueTournaments", data -> new HashMap<>(Collections.singletonMap("res", 1)));
        Main2Activity activity = Home.launch();
        // Pressing Play sends the join to the stubbed addToQueueTournaments.
        openCupStart(activity).findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertEquals(activity.getString(R.string.network_error), ((TextView) activity.findViewById(R.id.toast_text)).getText().toString());
        // After the error toast, no full-screen dialog remains.
        assertEquals(null, shownDialog(activity.getSupportFragmentManager()));

        // A status check that does not clear the player gets no answer: a timeout after 10 s.
        ServerAnswers.answer("checkTournamentStatus", data -> new HashMap<>(Collections.singletonMap("res", 1)));
        // The start dialog is opened again and confirmed for a second join attempt.
        Home.click(activity, R.id.action_button);
        shownDialog(activity.getSupportFragmentManager()).getDialog().getWindow().getDecorView().findViewById(R.id.ok_button).performClick();
        Home.idle();
        // Right after the join, the waiting dialog is still shown.
        assertNotNull(shownDialog(activity.getSupportFragmentManager()));
        Home.idle();
        // The extra idle passes let the delayed 10-second timeout run.
        Home.idle();
        assertEquals(activity.getString(R.string.server_timeout), ((TextView) activity.findViewById(R.id.toast_text)).getText().toString());
        assertEquals(null, shownDialog(activity.getSupportFragmentManager()));
    }

    /** The store lives as long as the process: each test queues into a room of its own. */
    private static int rooms;
    /**
     * JUnit creates a new instance for each test, and the pre-increment gives room-1, room-2 and
     * so on, so no two tests share a room or a response document.
     */
    private final String room = "room-" + ++rooms;

    /** Plays the server's queue (its response document named after the room) and round counter. */
    private void serveQueue(List<Map<String, Object>> queued, List<Object> rounds) {
        serverLists();
        // Each join request is recorded so that the test can read the queued players, formation,
        // team name and tournamentNum.
        ServerAnswers.answer("addToQueueTournaments", data -> {
            queued.add(data);
            Map<String, Object> reply = new HashMap<>();
            reply.put("res", 0);
            // respKey names the TourResp document that joinRoom later writes for this room.
            reply.put("respKey", "resp-" + room);
            return reply;
        });
        ServerAnswers.answer("increaseTournamentRound", data -> {
            // Records the round number the client reports, in order, so a test can compare the
            // whole sequence.
            rounds.add(data.get("currentRound"));
            Map<String, Object> reply = new HashMap<>();
            reply.put("res", 0);
            return reply;
        });
    }

    /**
     * Writes what the server writes once the room is full: the player (as queued) at bracket
     * position 0, Rival 1-15 after, then the scores of the 15 matches. Returns the player's name.
     */
    private String fillRoom(Main2Activity activity, Map<String, Object> queued, List<Long> scores) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        List<Long> mine = new ArrayList<>();
        // Ids are read as any Number and turned into longs for the List<Long> that entrant takes.
        for (Object id : (List<?>) queued.get("players")) mine.add(((Number) id).longValue());
        Object formation = queued.get("formation");
        String myName = (String) queued.get("teamName");
        db.collection("TourRoom").document(room).collection("players").document("0")
                .set(entrant(myName, FirebaseAuth.getInstance().getUid(), formation, mine));
        List<Card> pool = activity.getAppComponent().getPlayerPool().getCards();
        // Rival p takes the 11 pool cards at indexes p × 11 to p × 11 + 10, so positions 1 to 15
        // use cards 11 to 175 and the pool needs at least 176 cards.
        for (int position = 1; position < 16; position++) {
            List<Long> theirs = new ArrayList<>();
            for (int i = 0; i < 11; i++) theirs.add((long) pool.get(position * 11 + i).id);
            db.collection("TourRoom").document(room).collection("players").document(String.valueOf(position))
                    .set(entrant("Rival " + position, "u" + position, formation, theirs));
        }
        Map<String, Object> scoreDoc = new HashMap<>();
        scoreDoc.put("scores", scores);
        // Document "s" holds 30 numbers, a home score and an away score for each of the 15 matches
        // in bracket order.
        db.collection("TourRoom").document(room).collection("players").document("s").set(scoreDoc);
        // Idling lets the client's listeners pick up the written documents.
        Home.idle();
        return myName;
    }

    private void joinRoom() {
        Map<String, Object> response = new HashMap<>();
        // The response document points the client to the room; "s" is set to 1 as given.
        response.put("s", 1L);
        response.put("r", room);
        FirebaseFirestore.getInstance().collection("TourResp").document("resp-" + room).set(response);
        Home.idle();
    }

    @Test
    public void queuedSquadGetsARoomPlaysItsRoundAndClaimsTheReward() {
        List<Map<String, Object>> queued = new ArrayList<>();
        List<Object> rounds = new ArrayList<>();
        serveQueue(queued, rounds);
        Main2Activity activity = Home.launch();
        View start = openCupStart(activity);
        assertEquals(activity.getString(R.string.play), ((TextView) start.findViewById(R.id.ok_button_text)).getText().toString());
        start.findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertEquals(1, queued.size());
        // The queued request names tournament 2, the Open Cup that was opened.
        assertEquals(2, queued.get(0).get("tournamentNum"));

        // The server answers with the room; the player waits there for the bracket.
        joinRoom();
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof TournamentFragment);
        View bracket = activity.getCurrentFragment().getView();
        // The play button stays hidden until the bracket is filled.
        assertEquals(View.GONE, bracket.findViewById(R.id.ok_button).getVisibility());
        // The join's own 10 s timeout no longer reaches the player.
        Home.idle();
        assertTrue(!activity.getString(R.string.server_timeout).equals(((TextView) activity.findViewById(R.id.toast_text)).getText().toString()));

        // Sixteen teams, then the scores of the whole bracket: the player loses 0:2 to Rival 1.
        List<Long> scores = new ArrayList<>();
        for (int match = 0; match < 15; match++) {
            // Match 0 is the player's first-round match and ends 0:2; the other 14 matches end
            // 1:0.
            scores.add(match == 0 ? 0L : 1L);
            scores.add(match == 0 ? 2L : 0L);
        }
        String myName = fillRoom(activity, queued.get(0), scores);
        // Bracket positions 0 and 1 meet in the first match, so the player faces Rival 1.
        assertEquals(myName, ((TextView) bracket.findViewById(R.id.team1_name)).getText().toString());
        assertEquals("Rival 1", ((TextView) bracket.findViewById(R.id.team2_name)).getText().toString());

        // The match is played to the server's score; the round goes up and the loss pays the
        // first-round packs.
        int packs = packCount(activity);
        bracket.findViewById(R.id.ok_button).performClick();
        // Waits up to 30 idle passes for the client to call increaseTournamentRound.
        for (int i = 0; i < 30 && rounds.isEmpty(); i++) Home.idle();
        // One report, for round 1.
        assertEquals(Collections.singletonList(1), rounds);
        // Even a first-round loss pays three packs.
        assertEquals(packs + 3, packCount(activity));

        // Back on the bracket the player is out: the reward is claimed.
        activity.navigateBack();
        Home.idle();
        bracket = activity.getCurrentFragment().getView();
        TextView claim = bracket.findViewById(R.id.ok_button);
        assertEquals(activity.getString(R.string.claim_reward), claim.getText().toString());
        claim.performClick();
        Home.idle();
        assertTrue(Home.screen(activity), Home.screen(activity).contains(activity.getString(R.string.reward_top_tournament)));
    }

    @Test
    public void aJoinCancelledWhileQueuedReportsNoTimeout() {
        serveQueue(new ArrayList<>(), new ArrayList<>());
        Main2Activity activity = Home.launch();
        openCupStart(activity).findViewById(R.id.ok_button).performClick();
        Home.idle();
        // Cancel is pressed while the join is still waiting for a room.
        shownDialog(activity.getSupportFragmentManager()).getDialog().findViewById(R.id.cancel_button).performClick();
        Home.idle();
        Home.idle();
        // After the cancel, the pending join timeout shows no toast.
        assertTrue(!activity.getString(R.string.server_timeout).equals(((TextView) activity.findViewById(R.id.toast_text)).getText().toString()));
    }

    @Test
    public void winningEveryRoundGivesTheTrophyAndTheTopPacks() {
        List<Map<String, Object>> queued = new ArrayList<>();
        List<Object> rounds = new ArrayList<>();
        serveQueue(queued, rounds);
        Main2Activity activity = Home.launch();
        openCupStart(activity).findViewById(R.id.ok_button).performClick();
        Home.idle();
        joinRoom();
        // The player wins every match 2:1; elsewhere the home side wins 1:0.
        List<Long> scores = new ArrayList<>();
        for (int match = 0; match < 15; match++) {
            // Matches 0 to 7 are round one, 8 to 11 round two, 12 and 13 the semi-finals and 14
            // the final, and position 0 is in the first match of each round. The home sides win
            // elsewhere, so the player meets Rival 1, then Rival 2 (winner of match 1), Rival 4
            // and Rival 8.
            boolean mine = match == 0 || match == 8 || match == 12 || match == 14;
            scores.add(mine ? 2L : 1L);
            scores.add(mine ? 1L : 0L);
        }
        fillRoom(activity, queued.get(0), scores);
        int packs = packCount(activity);
        String[] opponents = {"Rival 1", "Rival 2", "Rival 4", "Rival 8"};
        // Each round checks the shown opponent, plays, waits for that round's report and goes back
        // to the bracket.
        for (int round = 0; round < 4; round++) {
            View bracket = activity.getCurrentFragment().getView();
            assertEquals(opponents[round], ((TextView) bracket.findViewById(R.id.team2_name)).getText().toString());
            bracket.findViewById(R.id.ok_button).performClick();
            for (int i = 0; i < 30 && rounds.size() == round; i++) Home.idle();
            activity.navigateBack();
            Home.idle();
        }
        // The four wins report rounds 1, 2, 3 and 4 in order.
        assertEquals(Arrays.asList(1, 2, 3, 4), rounds);
        // The whole run adds three packs in total.
        assertEquals(packs + 3, packCount(activity));

        // The champion claims through the trophy dialog.
        TextView claim = activity.getCurrentFragment().getView().findViewById(R.id.ok_button);
        assertEquals(activity.getString(R.string.claim_reward), claim.getText().toString());
        claim.performClick();
        Home.idle();
        // The trophy dialog's OK button completes the claim.
        shownDialog(activity.getSupportFragmentManager()).getDialog().getWindow().getDecorView().findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertTrue(Home.screen(activity), Home.screen(activity).contains(activity.getString(R.string.reward_top_tournament)));
    }

    @Test
    public void tournamentListLoadsFromTheServer() {
        Main2Activity activity = openTournaments(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header).getVisibility());
        // With the list loaded, the header is shown and the connecting layout is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.connecting_server_layout).getVisibility());
        // Cups and the offline cup are for subscribers only.
        assertEquals(View.GONE, activity.findViewById(R.id.tournament_cups).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tournament_ucl).getVisibility());
        Home.click(activity, R.id.rewards);
        // The round rewards of online tournaments.
        RecyclerView rounds = activity.findViewById(R.id.fragment_container).findViewById(R.id.list);
        // The rewards page lists five round rows.
        assertEquals(5, rounds.getAdapter().getItemCount());
        rounds.measure(1000, 2000);
        rounds.layout(0, 0, 1000, 2000);
        // The first row: round of 16, with its three packs.
        View row = rounds.getChildAt(0);
        assertEquals(activity.getString(R.string.final_1_8), ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.reward_container3)).getChildCount());
    }

    /**
     * The same depth-first search as shownDialog, but for an added TrophyDialogFragment.
     */
    private static TrophyDialogFragment shownTrophy(androidx.fragment.app.FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof TrophyDialogFragment && f.isAdded()) return (TrophyDialogFragment) f;
            TrophyDialogFragment inner = shownTrophy(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void subscriberSeesTrophies() {
        // The server: the Open Cup won three times, the Rare Cup once.
        ServerAnswers.answer("getTournamentTrophies", data -> {
            // The LinkedHashMap keeps tournament 2 before tournament 5 in the reply.
            Map<String, Object> won = new LinkedHashMap<>();
            won.put("2", 3);
            won.put("5", 1);
            return new HashMap<>(Collections.singletonMap("trophies", won));
        });
        Main2Activity activity = openTournaments(true);
        Home.click(activity, R.id.tournament_cups);
        View page = activity.findViewById(R.id.fragment_container);
        // Won trophies first, then every other catalog tournament at zero, dimmed; 2 of 7 won.
        assertEquals(activity.getString(R.string.my_trophies) + " (28%)", ((TextView) page.findViewById(R.id.info)).getText().toString());
        GridView trophies = page.findViewById(R.id.gridview);
        assertEquals(TournamentCatalog.INSTANCE.getEntries().size(), trophies.getCount());
        String[] names = {"Open Cup", "Rare Cup", "Bronze Cup"};
        String[] counts = {"3", "1", "0"};
        for (int i = 0; i < 3; i++) {
            View cell = trophies.getChildAt(i);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.tournament_name)).getText().toString());
            assertEquals(counts[i], ((TextView) cell.findViewById(R.id.cnt)).getText().toString());
            assertNotNull(((ImageView) cell.findViewById(R.id.tournament_image)).getDrawable());
            // Won cells are fully opaque and unwon ones are at 0.4; a delta of 0 requires exact
            // values.
            assertEquals(i < 2 ? 1f : 0.4f, cell.getAlpha(), 0f);
        }

        // A trophy not won opens nothing; a won one opens its dialog.
        trophies.performItemClick(trophies.getChildAt(2), 2, 2);
        Home.idle();
        assertEquals(null, shownTrophy(activity.getSupportFragmentManager()));
        trophies.performItemClick(trophies.getChildAt(0), 0, 0);
        Home.idle();
        TrophyDialogFragment dialog = shownTrophy(activity.getSupportFragmentManager());
        assertNotNull(dialog);
        View content = dialog.getDialog().getWindow().getDecorView();
        assertEquals("Open Cup", ((TextView) content.findViewById(R.id.upper_name)).getText().toString());
        assertEquals("3", ((TextView) content.findViewById(R.id.count)).getText().toString());
        assertNotNull(((ImageView) content.findViewById(R.id.trophy)).getDrawable());
    }
}

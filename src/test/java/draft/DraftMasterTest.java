/*
 * Plays Draft Master end to end against a stubbed backend. ServerAnswers.answer binds named
 * cloud-function calls to lambdas, and the test plays the server's part by writing DMResp and
 * DMMatch documents to Firestore. queue launches a subscriber, opens Draft Master, records the
 * response key the client sends and the points shown beforehand, then taps play; draftAgainstRival
 * continues by pairing the player as side 1 and publishing the match. The tests cover drafting and
 * the squad sent, results and the reward, leaving mid-draft, a late result, activity recreation,
 * queue refusals and a timed-out draft as player 2. restoreServer calls ServerAnswers.restore
 * after each test.
 */
package draft;

import static com.google.firebase.functions.ServerAnswers.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.ServerAnswers;
import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.champions.OnlineSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.menu.OthersMenuFragment;
import packs.PackTestSupport;

@RunWith(RobolectricTestRunner.class)
public class DraftMasterTest {

    @After
    public void restoreServer() {
        ServerAnswers.restore();
    }

    private static void assertPage(Main2Activity a, Class<? extends Fragment> type) {
        assertTrue(String.valueOf(a.getCurrentFragment()), type.isInstance(a.getCurrentFragment()));
    }

    private static String text(Main2Activity a, int id) {
        return ((TextView) a.getCurrentFragment().getView().findViewById(id)).getText().toString();
    }

    /**
     * Subscriber opens Draft Master and taps play; the queue call's responseKey is kept in key[0],
     * the points shown before in key[1].
     */
    /** Answers the player's form and records each squad the client sends. */
    private static List<Map<String, Object>> answerFormAndRecordSquads() {
        // Every player-form request gets a fixed rating of 1000 and form 0.
        ServerAnswers.answer("draftMasterGetPlayerForm", d -> map("eloRating", 1000, "form", 0));
        List<Map<String, Object>> sends = new ArrayList<>();
        ServerAnswers.answer("draftMasterSendSquad", d -> {
            // Payloads are kept in arrival order, so sends.get(0) is the first squad submitted and
            // sends.size() counts submissions.
            sends.add(d);
            return map("res", 0);
        });
        return sends;
    }

    private static Main2Activity queue(String[] key, int queueRes) {
        ServerAnswers.answer("draftMasterAddToQueue", d -> {
            // The client chooses the responseKey; capturing it lets the test write the DMResp
            // document the client waits on.
            key[0] = (String) d.get("responseKey");
            // queueRes picks the server's reply: the tests use 0 to accept, 1 for maintenance and
            // 2 for a full queue.
            return map("res", queueRes);
        });
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.tapInTab(a, R.id.button5, OthersMenuFragment.class, R.id.menu_draftmaster);
        assertPage(a, DraftMasterFragment.class);
        // Points are read before play to serve as a baseline; a win is later expected to show this
        // value plus 16.
        key[1] = text(a, R.id.points);
        Home.click(a, R.id.play_button);
        return a;
    }

    /** Queued and paired as player 1 of matchId, the player drafts against Rival. */
    private static Main2Activity draftAgainstRival(String matchId) {
        String[] key = new String[2];
        Main2Activity a = queue(key, 0);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // num 1 makes the player side 1, so the opponent's fields in the match document carry the
        // suffix 2.
        db.collection("DMResp").document(key[0]).set(map("num", 1, "matchId", matchId));
        // Each write is followed by Home.idle so the client reacts to it before the next write.
        Home.idle();
        db.collection("DMMatch").document(matchId).set(map("name2", "Rival", "uid2", "rival-uid",
                "formation", "4-4-2", "seed", 2));
        Home.idle();
        assertPage(a, app.squad3.SquadBuilderFragment.class);
        return a;
    }

    @Test
    public void draftMasterMatchFromQueueToResult() {
        List<Map<String, Object>> sends = answerFormAndRecordSquads();
        String[] key = new String[2];
        Main2Activity a = queue(key, 0);
        // With queue result 0 the search page shows the connected text while it waits for the
        // DMResp document.
        assertPage(a, GameCallback.class);
        assertEquals(a.getString(R.string.draftmaster_connected), text(a, R.id.connecting_text));

        // The server pairs us as player 1 of match dm-match-1; the opponent's side is slot 2.
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("DMResp").document(key[0]).set(map("num", 1, "matchId", "dm-match-1"));
        Home.idle();
        Map<String, Object> match = map("name2", "Rival", "uid2", "rival-uid", "eloRating2", 1100,
                "badgeId2", 1, "form2", 3, "eloRating1", 1000, "formation", "4-4-2", "seed", 0, "finished", false);
        db.collection("DMMatch").document("dm-match-1").set(match);
        Home.idle();
        assertPage(a, app.squad3.SquadBuilderFragment.class);

        // Draft: each starting slot takes the first of its five candidates, then done.
        ViewGroup column = (ViewGroup) ((app.squad3.SquadBuilderFragment) a.getCurrentFragment()).getContentContainer().getChildAt(0);
        // The loop below clicks children 1 to 11 of this row, so child 0 is not one of the eleven
        // starting slots.
        ViewGroup slots = (ViewGroup) ((ViewGroup) column.getChildAt(1)).getChildAt(0);
        for (int slot = 0; slot < 11; slot++) {
            slots.getChildAt(slot + 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each slot click opens a list dialog of candidates; performItemClick at position 0
            // picks the first one.
            AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
            pick.getListView().performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The column's last child is the control that finishes the draft and sends the squad.
        column.getChildAt(column.getChildCount() - 1).performClick();
        Home.idle();
        assertEquals("dm-match-1", sends.get(0).get("matchId"));
        assertEquals(1, sends.get(0).get("num"));
        List<?> squad = (List<?>) sends.get(0).get("squad");
        // Slots 0 to 10 must carry a non-zero entry and every later slot must be 0, so eleven
        // starters were picked and the rest left empty.
        for (int slot = 0; slot < squad.size(); slot++) {
            assertEquals("slot " + slot, slot < 11, !Integer.valueOf(0).equals(squad.get(slot)));
        }
        assertPage(a, DraftMasterFragment.class);

        // The server plays the match: we win, rating 1000 -> 1016, form a win.
        match.put("finished", true);
        // newEloRating1 applies because the player is side 1; against the earlier 1000 it shows as
        // 1016 (+16).
        match.put("newEloRating1", 1016);
        match.put("newForm1", 3);
        db.collection("DMMatch").document("dm-match-1").set(match);
        Home.idle();
        assertPage(a, DraftMasterFragment.class);
        assertEquals("1016 (+16)", text(a, R.id.rating));
        assertEquals("W", text(a, R.id.match0));
        // In this win the points rise by the same 16 as the rating.
        assertEquals(String.valueOf(Integer.parseInt(key[1]) + 16), text(a, R.id.points));

        // Past division 10's points the button claims its reward: 30,000 coins, then play again.
        assertEquals(a.getString(R.string.claim_reward), text(a, R.id.play_text));
        // The balance is sampled just before the claim tap so the exact 30,000 reward can be
        // checked.
        long coins = a.getCoinsAmount();
        Home.click(a, R.id.play_button);
        assertEquals(coins + 30000, a.getCoinsAmount());
        assertEquals(a.getString(R.string.play), text(a, R.id.play_text));
    }

    @Test
    public void leavingADraftAsksFirstThenSendsTheSquadOnce() {
        List<Map<String, Object>> sends = answerFormAndRecordSquads();
        Main2Activity a = draftAgainstRival("dm-match-3");

        // Back mid-match asks first; the match stays until the player confirms.
        a.onBackPressed();
        Home.idle();
        assertPage(a, app.squad3.SquadBuilderFragment.class);
        android.view.View dialog = PackTestSupport.dialog(a);
        assertEquals(a.getString(R.string.draftmaster_exit_match), ((TextView) dialog.findViewById(R.id.decision_text)).getText().toString());
        PackTestSupport.tap(dialog, R.id.ok_button);
        assertPage(a, DraftMasterFragment.class);
        // Confirming the exit submits the squad once, even though no slot was picked.
        assertEquals(1, sends.size());

        // The match clock running out later sends nothing more and opens nothing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(130));
        assertEquals(1, sends.size());
        assertPage(a, DraftMasterFragment.class);
    }

    @Test
    public void aResultComingDuringTheNextSearchStillCountsForItsMatch() {
        answerFormAndRecordSquads();
        String[] key = new String[2];
        Main2Activity a = queue(key, 0);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("DMResp").document(key[0]).set(map("num", 1, "matchId", "dm-match-4"));
        Home.idle();
        Map<String, Object> match = map("name2", "Rival", "uid2", "rival-uid", "eloRating2", 1100,
                "badgeId2", 1, "eloRating1", 1000, "formation", "4-4-2", "seed", 0, "finished", false);
        db.collection("DMMatch").document("dm-match-4").set(match);
        // Here the draft is left to time out instead of being picked, which returns the player to
        // the divisions page while the match is still unfinished.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(130));
        assertPage(a, DraftMasterFragment.class);

        // Play again at once; the first match's win comes in while the next search runs.
        Home.click(a, R.id.play_button);
        assertPage(a, GameCallback.class);
        match.put("finished", true);
        match.put("newEloRating1", 1016);
        // The result arrives after a new search has started, so the assertion below needs the
        // client to still apply dm-match-4's result.
        db.collection("DMMatch").document("dm-match-4").set(match);
        Home.idle();
        // Back leaves the search page so the points on the divisions page can be read; they show
        // the baseline plus 16.
        a.onBackPressed();
        Home.idle();
        assertEquals(String.valueOf(Integer.parseInt(key[1]) + 16), text(a, R.id.points));
    }

    @Test
    public void aDraftThatTheSystemRebuildsComesBackWithoutACrash() {
        answerFormAndRecordSquads();
        draftAgainstRival("dm-match-5");
        // The rebuilt squad builder has no listener; the activity comes back without a crash.
        assertFalse(Home.recreate().getCurrentFragment() instanceof app.squad3.SquadBuilderFragment);
    }

    @Test
    public void aSearchThatTheSystemRebuildsComesBackWithoutACrash() {
        // Single-element arrays let the lambdas update counts and values, because captured locals
        // must be effectively final.
        int[] cancels = {0};
        ServerAnswers.answer("draftMasterCancelAddToQueue", d -> {
            cancels[0]++;
            return map("res", 0);
        });
        Main2Activity a = queue(new String[2], 0);
        assertPage(a, GameCallback.class);
        // The old page takes the player off the queue; the rebuilt one started no search.
        assertFalse(Home.recreate().getCurrentFragment() instanceof GameCallback);
        assertEquals(1, cancels[0]);
    }

    /** The message dialog on top shows `message`; its OK goes back to the divisions page. */
    private static void acceptMessage(Main2Activity a, int message) {
        android.view.View dialog = PackTestSupport.dialog(a);
        assertEquals(a.getString(message), ((TextView) dialog.findViewById(R.id.decision_text)).getText().toString());
        PackTestSupport.tap(dialog, R.id.ok_button);
        assertPage(a, DraftMasterFragment.class);
    }

    @Test
    public void queueRefusalsSelfPairingAndLeavingEndTheSearch() {
        // The value starts at 2 so the first play tap hits the queue-full reply; later steps
        // change it between taps.
        int[] queueRes = {2};
        String[] key = new String[2];
        ServerAnswers.answer("draftMasterAddToQueue", d -> {
            key[0] = (String) d.get("responseKey");
            return map("res", queueRes[0]);
        });
        int[] cancels = {0};
        ServerAnswers.answer("draftMasterCancelAddToQueue", d -> {
            cancels[0]++;
            return map("res", 0);
        });
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.tapInTab(a, R.id.button5, OthersMenuFragment.class, R.id.menu_draftmaster);

        Home.click(a, R.id.play_button); // queue full
        acceptMessage(a, R.string.draftmaster_queue_full);
        // A refused join sends no cancel call.
        assertEquals(0, cancels[0]);
        queueRes[0] = 1;
        Home.click(a, R.id.play_button); // maintenance
        acceptMessage(a, R.string.draftmaster_maintenance);

        // Paired as player 2 against our own account (slot 1): no match.
        queueRes[0] = 0;
        Home.click(a, R.id.play_button);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // num 2 puts the player on side 2, so uid1 is the opponent; setting it to the signed-in
        // uid pairs the player with their own account.
        db.collection("DMResp").document(key[0]).set(map("num", 2, "matchId", "dm-self"));
        Home.idle();
        db.collection("DMMatch").document("dm-self").set(map("name1", "Me",
                "uid1", FirebaseAuth.getInstance().getUid(), "formation", "4-4-2", "seed", 0));
        Home.idle();
        acceptMessage(a, R.string.draftmaster_same_player);
        // The cancel count so far becomes a base, because the cancels sent on the self-pairing
        // path are not asserted.
        int sentCancels = cancels[0];

        // Leaving while still queued takes the player off the queue.
        Home.click(a, R.id.play_button);
        assertPage(a, GameCallback.class);
        // Back on the search page while queued must add exactly one cancel on top of that base.
        a.onBackPressed();
        Home.idle();
        assertPage(a, DraftMasterFragment.class);
        assertEquals(sentCancels + 1, cancels[0]);
    }

    @Test
    public void timedOutDraftAsPlayerTwoSendsAnEmptySquadAndLoses() {
        List<Map<String, Object>> sends = answerFormAndRecordSquads();
        String[] key = new String[2];
        Main2Activity a = queue(key, 0);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // As player 2, the opponent's fields carry the suffix 1.
        db.collection("DMResp").document(key[0]).set(map("num", 2, "matchId", "dm-match-2"));
        Home.idle();
        Map<String, Object> match = map("name1", "Rival", "uid1", "rival-uid", "eloRating1", 1100,
                "badgeId1", 1, "form1", 3, "eloRating2", 1000, "formation", "4-3-3", "seed", 1, "finished", false);
        db.collection("DMMatch").document("dm-match-2").set(match);
        shadowOf(Looper.getMainLooper()).idle();
        // The intro shows the opponent from slot 1.
        ViewGroup content = ((app.squad3.SquadBuilderFragment) a.getCurrentFragment()).getContentContainer();
        TextView opponent = content.findViewById(R.id.opponent_info).findViewById(R.id.name);
        assertEquals("Rival", opponent.getText().toString());

        // Nothing picked: the 5-s intro and the 120-s clock run out and the empty squad goes out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(130));
        assertEquals("dm-match-2", sends.get(0).get("matchId"));
        assertEquals(2, sends.get(0).get("num"));
        // The sent time equals the full 120-second clock.
        assertEquals(120, sends.get(0).get("time"));
        assertPage(a, DraftMasterFragment.class);

        // A loss: rating 1000 -> 984, no points, form a loss.
        match.put("finished", true);
        // newEloRating2 applies because the player is side 2; from 1000 it shows as 984 (-16).
        match.put("newEloRating2", 984);
        match.put("newForm2", 1);
        db.collection("DMMatch").document("dm-match-2").set(match);
        Home.idle();
        assertEquals("984 (-16)", text(a, R.id.rating));
        assertEquals("L", text(a, R.id.match0));
        // Points stay at the baseline because a loss adds none.
        assertEquals(key[1], text(a, R.id.points));
        // No reward is offered after this loss, so the button reads play.
        assertEquals(a.getString(R.string.play), text(a, R.id.play_text));
    }
}

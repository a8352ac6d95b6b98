/*
 * Drives the Champions mode under Robolectric: how non-subscribers, subscribers and signed-out
 * players enter it, the leaderboards and the daily reward claim, the squad picker, queueing, a
 * full match, finishing a run, and leaving the search. Each test replaces server functions through
 * ServerAnswers, and the @After method puts them back. Match pairing and results reach the app as
 * documents written to Firestore, after which idling lets the screens react. Shared helpers build
 * a 23-card squad of distinct players, open the start dialog and read the requirement checkmarks.
 */
package com.solvenix.smoqgames26.champions;

import static com.google.firebase.functions.ServerAnswers.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.career.EntryDao;
import app.career.EntryRow;
import app.career.SeasonDao;
import app.career.SeasonRow;
import app.core.GameDataManager;
import app.core.GameStatsPrefs;
import app.data.Card;
import app.menu.OnlineMenuFragment;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.ServerAnswers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ChampionsTest {

    @Test
    public void championsOpensSquadScreenForNonSubscriber() {
        // A plain launch is not subscribed, and the Champions entry then opens the squad page
        // instead of the Champions hub.
        Main2Activity a = Home.launch();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsSquadFragment);
    }

    @Test
    public void championsForSubscriberShowsRanksAndLeaderboards() {
        // The server's top 100 (two players tied on second place) and yesterday's top clans.
        // Yesterday's table (today false) has the player on place 2.
        ServerAnswers.answer("champGetTop100", d -> map("rank", Boolean.TRUE.equals(d.get("today")) ? 0 : 2, "day", 3, "ranks", Arrays.asList(
                map("orderNum", 1, "name", "Ann", "badgeId", 1, "wins", 7, "loses", 0, "scored", 20, "diff", 15),
                map("orderNum", 2, "name", "Bob", "badgeId", 2, "wins", 6, "loses", 1, "scored", 14, "diff", 8),
                map("orderNum", 2, "name", "Cid", "badgeId", 3, "wins", 6, "loses", 1, "scored", 14, "diff", 8))));
        // The clan rows carry a real badge, encoded into three strings by BadgeHelper, so decoding
        // them succeeds and nothing reaches the crash log tag checked at the end.
        app.badge.BadgeBits b = app.badge.BadgeHelper.toBadgeBits(app.badge.BadgeHelper.randomBadge());
        String[] badge = {String.valueOf(b.infos), String.valueOf(b.patternColors), String.valueOf(b.shapeColors)};
        ServerAnswers.answer("champGetDailyClansTop100", d -> map("ranks", map("top100", Arrays.asList(
                map("pos", 1, "name1", 1, "name2", 2, "badge1", badge[0], "badge2", badge[1], "badge3", badge[2], "wins", 9, "scored", 30, "diff", 21),
                map("pos", 2, "name1", 3, "name2", 4, "badge1", badge[0], "badge2", badge[1], "badge3", badge[2], "wins", 8, "scored", 25, "diff", 10)))));
        // Only a signed-in subscriber reaches ChampionsFragment; the sign-in check guards that
        // precondition.
        Main2Activity a = OnlineSteps.launchSubscriber();
        assertTrue(a.isSignedIn());
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsFragment);
        Home.click(a, R.id.leaderboards_button);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsMenuFragment);
        // Top 100 players, then the daily top 100 clans.
        a.getCurrentFragment().getView().findViewById(R.id.button1).performClick();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsTop100Fragment);
        android.widget.ListView players = a.getCurrentFragment().getView().findViewById(R.id.striker_list);
        assertEquals(View.VISIBLE, players.getVisibility());
        assertEquals(3, players.getAdapter().getCount());
        // Place, name and "wins - loses (scored:conceded)"; the tied third row leaves its place empty.
        String[][] shown = {{"1", "Ann", "7 - 0 (20:5)"}, {"2", "Bob", "6 - 1 (14:6)"}, {"", "Cid", "6 - 1 (14:6)"}};
        // Conceded goals are scored minus diff: Ann 20 − 15 = 5, and Bob and Cid 14 − 8 = 6. Each
        // row view is built directly from the adapter, so the check does not depend on the list's
        // layout.
        for (int i = 0; i < 3; i++) {
            View row = players.getAdapter().getView(i, null, players);
            assertEquals(shown[i][0], text(row, R.id.place));
            assertEquals(shown[i][1], text(row, R.id.name));
            assertEquals(shown[i][2], text(row, R.id.bilans));
        }
        // Today's table is not claimable: no reward dialog.
        assertTrue(OnlineSteps.find(a.getSupportFragmentManager(), app.dialog.FullScreenDialog.class) == null);
        // Going back returns to the leaderboards menu so that yesterday's table can be opened.
        a.onBackPressed();
        Home.idle();
        // Yesterday's table offers the reward of place 2 once: three packs, stored as claimed for day 3.
        GameDataManager data = a.getAppComponent();
        // The pack count is taken before the claim so that the reward can be checked as a
        // difference.
        int cases = packs(data);
        a.getCurrentFragment().getView().findViewById(R.id.button2).performClick();
        Home.idle();
        // The dialog shows the place from the reply's rank field, which is 2 when today is false.
        View reward = OnlineSteps.find(a.getSupportFragmentManager(), app.dialog.FullScreenDialog.class).getView();
        assertEquals("2", text(reward, R.id.place));
        reward.findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertEquals(cases + 3, packs(data));
        // The claimed day comes from the reply's day field (3), and it is what blocks a second
        // claim further down.
        assertEquals(3, data.getTracker().getFcManager().getLrd2());
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof com.solvenix.smoqgames26.seasonsobjectives.RewardFragment);
        // The two back presses leave the reward page and then the table beneath it, returning to
        // the leaderboards menu.
        a.onBackPressed();
        Home.idle();
        a.onBackPressed();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsMenuFragment);
        // Opening yesterday's table again must give no dialog and no packs, because day 3 is
        // already stored as claimed.
        a.getCurrentFragment().getView().findViewById(R.id.button2).performClick();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsTop100Fragment);
        assertEquals(cases + 3, packs(data));
        assertTrue(OnlineSteps.find(a.getSupportFragmentManager(), app.dialog.FullScreenDialog.class) == null);
        a.onBackPressed();
        Home.idle();
        a.getCurrentFragment().getView().findViewById(R.id.button4).performClick();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClansTop100Fragment);
        androidx.recyclerview.widget.RecyclerView clans = a.getCurrentFragment().getView().findViewById(R.id.list);
        assertEquals(View.VISIBLE, clans.getVisibility());
        assertEquals(2, clans.getAdapter().getItemCount());
        // Position, clan name, wins as points and (scored:conceded).
        View second = OnlineSteps.row(clans, 1);
        assertEquals("2", text(second, R.id.place));
        assertEquals(com.solvenix.smoqgames26.clans.ClanHelper.getClanName(3, 4), text(second, R.id.name));
        assertEquals("8", text(second, R.id.pts));
        // Conceded goals again equal scored minus diff: 25 − 10 = 15 for the second clan and 30 −
        // 21 = 9 for the first.
        assertEquals("(25:15)", text(second, R.id.score));
        assertEquals("(30:9)", text(OnlineSteps.row(clans, 0), R.id.score));
        // The server's badge numbers decode (a bad one is logged and replaced by a random badge).
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty());
    }

    /**
     * Sums the copies in each stack, so packs merged into an existing stack still count; a record
     * count would miss them.
     */
    private static int packs(GameDataManager data) {
        int n = 0;
        for (app.cases.CaseRecord c : data.getInventory().listCases()) n += c.count;
        return n;
    }

    private static String text(View row, int id) {
        // An id that is missing or not a TextView fails here with a NullPointerException or
        // ClassCastException.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void championsSignedOutShowsSignInDialogOnly() {
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.signOut(a);
        // The page showing before the tap is kept, to prove that the signed-out tap does not
        // navigate anywhere.
        Fragment before = a.getCurrentFragment();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertEquals(before, a.getCurrentFragment());
    }

    @Test
    public void championsPlayWithIncompleteSquadOnlyClosesTheDialog() {
        Main2Activity a = Home.launch();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        Fragment squadPage = a.getCurrentFragment();
        assertTrue(squadPage instanceof ChampionsSquadFragment);
        // The action button opens the start dialog, which lists the squad requirements.
        squadPage.getView().findViewById(R.id.action_button).performClick();
        Home.idle();
        Fragment dialog = OnlineSteps.find(a.getSupportFragmentManager(), app.dialog.FullScreenDialog.class);
        android.widget.Button ok = dialog.getView().findViewById(R.id.ok_button);
        // The starter squad does not meet the requirements: the button is a plain OK, not "match online".
        assertEquals(a.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        Home.idle();
        assertEquals(squadPage, a.getCurrentFragment());
    }

    @After
    public void restoreServer() {
        // ServerAnswers keeps its saved replies in a static map, so without this step one test's
        // replies would leak into the next.
        ServerAnswers.restore();
    }

    /** Distinct players' cards from the pool, skipping players already used. */
    private static List<Card> cards(GameDataManager data, int n, Set<Integer> players) {
        List<Card> out = new ArrayList<>();
        for (Card c : data.getPlayerPool().getAllCards()) {
            // Set.add returns false for a player already seen, so the result holds one card per
            // player. The set is shared between calls, so the rival's cards never repeat a player
            // from our squad. If the pool has too few distinct players, fewer than n cards come
            // back.
            if (out.size() < n && players.add(c.playerId)) out.add(c);
        }
        return out;
    }

    /** Owns 23 cards of different players and puts them in the Champions squad ("fut"); returns their slot ids. */
    private static List<Integer> ownFutSquad(Main2Activity a, List<Card> mine, Set<Integer> players) {
        GameDataManager data = a.getAppComponent();
        // The returned slot ids follow the order of mine, so slots.get(i) is the slot of
        // mine.get(i). Indexes 0 to 10 are the starters and 11 onward the bench.
        mine.addAll(cards(data, 23, players));
        List<Integer> slots = new ArrayList<>();
        for (Card c : mine) slots.add(data.getCardManager().addCardSlot(c, false));
        // The saved squad lists inventory slot ids, not card ids; the server is later sent card
        // ids.
        a.getPlayerProgress().saveFullSquad("fut", slots);
        return slots;
    }

    /** Taps play on the Champions squad screen: the start dialog's view. */
    private static View openStartDialog(Main2Activity a) {
        // The current fragment must already be the squad page, or the action button is not found.
        a.getCurrentFragment().getView().findViewById(R.id.action_button).performClick();
        Home.idle();
        return OnlineSteps.find(a.getSupportFragmentManager(), app.dialog.FullScreenDialog.class).getView();
    }

    private static boolean met(View dialog, int row) {
        android.widget.ImageView box = dialog.findViewById(row).findViewById(R.id.item_checkbox);
        // A requirement counts as met when its checkbox image was created from the done_oval
        // drawable; the check compares the drawable's source resource id.
        return org.robolectric.Shadows.shadowOf(box.getDrawable()).getCreatedFromResId() == R.drawable.done_oval;
    }

    private static Map<String, Object> minute(int minute, int type, int cardId, boolean first) {
        // Builds one timeline event of the kind the match document's result list holds;
        // forFirstTeam selects the side, and true means our team as player 1.
        Map<String, Object> m = new HashMap<>();
        m.put("minute", minute);
        m.put("type", type);
        m.put("cardId", cardId);
        m.put("forFirstTeam", first);
        return m;
    }

    @Test
    public void championsMatchAgainstPlayerIsRecordedAndFinishGivesRewards() {
        Main2Activity a = OnlineSteps.launchSubscriber();
        GameDataManager data = a.getAppComponent();
        Set<Integer> players = new HashSet<>();
        List<Card> mine = new ArrayList<>();
        List<Integer> slots = ownFutSquad(a, mine, players);

        Map<String, Object> sentSquad = new HashMap<>();
        // The responseKey names the CResp document the app waits on after queueing; rand is echoed
        // back when the app cancels.
        ServerAnswers.answer("addToQueueChampions", d -> new HashMap<>(Map.of("res", 0, "responseKey", "champ-resp", "rand", 7)));
        ServerAnswers.answer("addFutChampSquad", d -> {
            // The captured request is checked once pairing happens.
            sentSquad.putAll(d);
            return new HashMap<>(Map.of("res", 0));
        });
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        Home.click(a, R.id.play_button);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsSquadFragment);
        android.widget.Button ok = openStartDialog(a).findViewById(R.id.ok_button);
        // The full squad of 23 distinct players meets every requirement, so the button offers an
        // online match rather than a plain OK.
        assertEquals(a.getString(R.string.match_online), ok.getText().toString());
        ok.performClick();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof OpponentSearchFragment);

        // The server pairs us as player 1 of match "champ-match".
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The document under the queue's responseKey pairs us as num 1, and this makes the app
        // send its squad for that match id.
        db.collection("CResp").document("champ-resp").set(new HashMap<>(Map.of("matchId", "champ-match", "num", 1, "uid", "rival-uid")));
        Home.idle();
        // Our squad goes to the server for that match.
        assertEquals("champ-match", sentSquad.get("matchId"));
        assertEquals(1, sentSquad.get("num"));
        List<Integer> ids = new ArrayList<>();
        for (Card c : mine) ids.add(c.id);
        // The server receives card ids in squad order, not the inventory slot ids that were saved
        // locally.
        assertEquals(ids, sentSquad.get("squad"));
        // Then simulates it: we win 2-1, our second starter gets a 2-match injury.
        List<Integer> rival = new ArrayList<>();
        for (Card c : cards(data, 11, players)) rival.add(c.id);
        Map<String, Object> match = new HashMap<>();
        match.put("finished", true);
        match.put("res1", 0);
        match.put("res2", 0);
        // The three type-0 events give the 2-1 score checked later: two for our first card and one
        // for the rival. The type-5 event on our second card is the injury.
        match.put("result", Arrays.asList(minute(10, 0, mine.get(0).id, true), minute(30, 5, mine.get(1).id, true),
                minute(50, 0, rival.get(0), false), minute(80, 0, mine.get(0).id, true)));
        match.put("name2", "Rival");
        match.put("formation2", "3-4-1-2");
        match.put("squad2", rival);
        // These are the server's running totals for player 1. The app stores them as given, which
        // is why one match shows 5 wins.
        match.put("wins1", 5);
        match.put("loses1", 0);
        match.put("scored1", 12);
        match.put("diff1", 8);
        match.put("newForm1", 3);
        db.collection("CMatch").document("champ-match").set(match);
        Home.idle();
        // The match is shown, and the server's tally and the result are stored.
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof com.solvenix.smoqgames26.match.MatchNavigatorFragment);
        assertTrue(Home.screen(a), Home.screen(a).contains("Player  -  Rival"));
        GameStatsPrefs stats = data.getTracker().getFcManager();
        assertEquals(5, stats.getWins());
        assertEquals(0, stats.getLosses());
        assertEquals(12, stats.getScore());
        assertEquals(8, stats.getDifficulty());
        assertEquals(3, stats.getForm());
        List<SeasonRow> season = new SeasonDao(a).getCurrentSeasonRecords();
        // Only this one match is recorded in the season, holding the 2 and 1 of the 2-1 result.
        assertEquals(1, season.size());
        assertEquals(2, season.get(0).scored);
        assertEquals(1, season.get(0).lost);
        Map<Integer, Integer> injury = new HashMap<>();
        for (EntryRow row : (List<EntryRow>) new EntryDao(a).loadEntries(0)) injury.put(row.inventoryId, row.injury);
        // All 23 squad entries are present, but only the second card carries the 2-match injury.
        assertEquals(23, injury.size());
        assertEquals(Integer.valueOf(2), injury.get(slots.get(1)));
        assertEquals(Integer.valueOf(0), injury.get(slots.get(0)));

        // The match plays to its end, then the player goes back to the Champions screen.
        for (int i = 0; i < 6 && !Home.screen(a).contains("\"90'\""); i++) Home.idle();
        assertTrue(Home.screen(a), Home.screen(a).contains("\"2 : 1\""));
        // Up to three back presses leave the match screens; the loop stops as soon as the hub is
        // showing.
        for (int i = 0; i < 3 && !(a.getCurrentFragment() instanceof ChampionsFragment); i++) {
            a.onBackPressed();
            Home.idle();
        }
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsFragment);
        android.widget.TextView total = a.findViewById(R.id.total);
        // The hub's total shows the server's wins and losses (5 and 0), not a count of local
        // matches.
        assertEquals("5-0", total.getText().toString());

        // Finish: the rank dialog shows the rank 5 wins reach; the server closes the run at 5-0.
        ServerAnswers.answer("finishChampions", d -> new HashMap<>(Map.of("wins", 5, "loses", 0, "champDay", 3)));
        // Records are counted here, not copies, so each pack added shows as a new record.
        int cases = data.getInventory().listCases().size();
        Home.click(a, R.id.finish_button);
        View rankDialog = OnlineSteps.find(a.getSupportFragmentManager(), app.dialog.FullScreenDialog.class).getView();
        // The rank is 16 minus wins, matching the ladder checked in another test: 15 wins give
        // rank 1, 3 give rank 13, and 5 give rank 11.
        assertEquals(a.getString(R.string.rank11), ((android.widget.TextView) rankDialog.findViewById(R.id.name)).getText().toString());
        rankDialog.findViewById(R.id.ok_button).performClick();
        Home.idle();
        // The three packs of that rank are added and shown; the run is reset for the next one.
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof com.solvenix.smoqgames26.seasonsobjectives.RewardFragment);
        assertTrue(Home.screen(a), Home.screen(a).contains(a.getString(R.string.fut_champions_finished)));
        assertEquals(cases + 3, data.getInventory().listCases().size());
        // Finishing clears the local tally, the season records and every injury, so the next run
        // starts clean.
        assertEquals(0, stats.getWins());
        assertTrue(new SeasonDao(a).getCurrentSeasonRecords().isEmpty());
        for (EntryRow row : (List<EntryRow>) new EntryDao(a).loadEntries(0)) assertEquals(0, row.injury);
        a.onBackPressed();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsFragment);
        // The hub now shows the reset run as 0-0.
        assertEquals("0-0", ((android.widget.TextView) a.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void championsSquadTakesTheCardPickedForASlot() {
        Main2Activity a = Home.launch();
        GameDataManager data = a.getAppComponent();
        Card card = cards(data, 1, new HashSet<>()).get(0);
        // The card must be owned as a slot to appear among My cards.
        int slot = data.getCardManager().addCardSlot(card, false);
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        // The first bench slot (12th card place) opens My cards with no position filter.
        a.getCurrentFragment().getView().findViewById(R.id.card_12).performClick();
        Home.idle();
        android.widget.GridView grid = a.getCurrentFragment().getView().findViewById(R.id.gridview);
        int at = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The grid's items wrap cards, and the loop finds the position whose card id matches
            // the owned card.
            if (((app.cards.PackOverrides) grid.getAdapter().getItem(i)).card.id == card.id) at = i;
        }
        grid.performItemClick(grid.getChildAt(at), at, at);
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsSquadFragment);
        List<Integer> saved = a.getPlayerProgress().getFullSquad("fut");
        // Index 11 is the 12th place, which is the first bench slot tapped above.
        assertEquals(Integer.valueOf(slot), saved.get(11));
    }

    @Test
    public void queueRefusedForSquadStoresServerInjuriesAndSuspensions() {
        Main2Activity a = Home.launch();
        List<Card> mine = new ArrayList<>();
        List<Integer> slots = ownFutSquad(a, mine, new HashSet<>());
        // The server refuses the squad (res 6) and sends each card's state: 5 = injured for 2
        // matches, 21 = a second yellow, 2 = a red card.
        Map<Integer, Integer> states = new HashMap<>(Map.of(mine.get(0).id, 5, mine.get(1).id, 21, mine.get(2).id, 2));
        // The server keys its states by card id, while stored entries are keyed by inventory slot.
        // The test links the two because mine and slots share one order.
        ServerAnswers.answer("addToQueueChampions", d -> new HashMap<>(Map.of("res", 6, "squadMap", states)));
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        openStartDialog(a).findViewById(R.id.ok_button).performClick();
        Home.idle();
        View message = OnlineSteps.find(a.getSupportFragmentManager(), app.dialog.FullScreenDialog.class).getView();
        String text = com.solvenix.smoqgames26.app.ViewTree.dump(message);
        // The refusal is shown as a message dialog, and its text is searched in the dumped view
        // tree.
        assertTrue(text, text.contains("Check your squad again."));

        Map<Integer, EntryRow> rows = new HashMap<>();
        for (EntryRow row : (List<EntryRow>) new EntryDao(a).loadEntries(0)) rows.put(row.inventoryId, row);
        assertEquals(2, rows.get(slots.get(0)).injury);
        assertEquals(2, rows.get(slots.get(1)).yellows);
        assertEquals(1, rows.get(slots.get(2)).red);
        EntryRow fit = rows.get(slots.get(3));
        // A card the server did not mention keeps its fit state; an injury of zero or below counts
        // as fit.
        assertTrue(fit.injury <= 0 && fit.yellows == 0 && fit.red == 0);

        // Back on the squad screen the start dialog now refuses: healthy and no-suspension rows fail.
        message.findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsSquadFragment);
        View start = openStartDialog(a);
        assertEquals(a.getString(R.string.ok), ((android.widget.Button) start.findViewById(R.id.ok_button)).getText().toString());
        // Only the second and third requirements fail after the stored injury and suspensions; the
        // first and fourth are still met.
        assertEquals(Arrays.asList(true, false, false, true), Arrays.asList(met(start, R.id.req1), met(start, R.id.req2), met(start, R.id.req3), met(start, R.id.req4)));
    }

    @Test
    public void ladderAndDayRequirementFollowTheServerAndAShortRunEndsWithoutRewards() {
        Main2Activity a = OnlineSteps.launchSubscriber();
        // A new copy of this map is returned on each call, so the finish reply's later changes to
        // it show on the next stats fetch.
        Map<String, Object> server = new HashMap<>(Map.of("wins", 3, "loses", 1, "scored", 7, "diff", 2, "champDay", 4));
        ServerAnswers.answer("getFutChampionsStats", d -> new HashMap<>(server));
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        assertEquals("3-1", ((android.widget.TextView) a.findViewById(R.id.total)).getText().toString());
        // This label shows scored and conceded: 7 scored with diff 2 gives 7 − 2 = 5 conceded, so
        // it reads 7:5.
        assertEquals("7:5", ((android.widget.TextView) a.findViewById(R.id.matches_left)).getText().toString());

        // The ladder: unranked, then one rank per win up to 15 wins (rank 1); 3 wins selects rank 13.
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.list);
        ChampionsRanksAdapter ranks = (ChampionsRanksAdapter) list.getAdapter();
        // The ladder has 16 rows: unranked at position 0, plus 15 ranks.
        assertEquals(16, ranks.getItemCount());
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Each row is created and bound by hand so that every position can be read, including
            // rows the RecyclerView has not laid out.
            ChampionsRanksAdapter.RankViewHolder row = ranks.onCreateViewHolder(list, 0);
            ranks.onBindViewHolder(row, i);
            if (row.rewardContainer.isSelected()) selected.add(i);
            if (i == 0) assertEquals(a.getString(R.string.unranked), row.name.getText().toString());
            if (i == 3) assertEquals("3 wins", row.winsNeeded.getText().toString());
            if (i == 15) assertEquals(a.getString(R.string.rank1), row.name.getText().toString());
        }
        // Only the row whose position equals the server's 3 wins is selected.
        assertEquals(Arrays.asList(3), selected);

        // Champions day 4 asks for a squad of Argentinian players.
        Home.click(a, R.id.play_button);
        View start = openStartDialog(a);
        // The first requirement's text is read from the start dialog opened on the squad page.
        String req = ((android.widget.TextView) start.findViewById(R.id.req1).findViewById(R.id.item_txt)).getText().toString();
        assertEquals(a.getString(R.string.req_country_players_from, a.getString(R.string.argentina)), req);
        // Cancelling closes the dialog, and back then leaves the squad page for the hub where the
        // finish button is.
        start.findViewById(R.id.cancel_button).performClick();
        Home.idle();
        a.onBackPressed();
        Home.idle();

        // Finishing after 4 matches asks first, then ends the run with no packs.
        ServerAnswers.answer("finishChampions", d -> {
            // The finish reply also zeroes the server stats, so the hub's next fetch shows the run
            // as reset.
            server.putAll(Map.of("wins", 0, "loses", 0, "scored", 0, "diff", 0));
            return new HashMap<>(Map.of("wins", 3, "loses", 1, "champDay", 4));
        });
        int cases = a.getAppComponent().getInventory().listCases().size();
        Home.click(a, R.id.finish_button);
        View confirm = OnlineSteps.find(a.getSupportFragmentManager(), app.dialog.FullScreenDialog.class).getView();
        // With only 4 matches played, the app asks for confirmation before ending the run.
        assertEquals(a.getString(R.string.fut_champions_play_at_least), ((android.widget.TextView) confirm.findViewById(R.id.decision_text)).getText().toString());
        confirm.findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsFragment);
        assertEquals("0-0", ((android.widget.TextView) a.findViewById(R.id.total)).getText().toString());
        // The number of records does not change, so a short run adds no packs.
        assertEquals(cases, a.getAppComponent().getInventory().listCases().size());
        assertEquals(0, a.getAppComponent().getTracker().getFcManager().getLosses());
    }

    /** Starts a search that the server queues under key; a cancel's data goes to cancelled. */
    private static Main2Activity startSearch(String key, Map<String, Object> cancelled) {
        // A plain launch is enough here; the search only needs a full squad and the queue reply.
        Main2Activity a = Home.launch();
        ownFutSquad(a, new ArrayList<>(), new HashSet<>());
        ServerAnswers.answer("addToQueueChampions", d -> new HashMap<>(Map.of("res", 0, "responseKey", key, "rand", 7)));
        ServerAnswers.answer("cancelAddToQueueChampions", d -> {
            cancelled.putAll(d);
            return new HashMap<>(Map.of("res", 0));
        });
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        openStartDialog(a).findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof OpponentSearchFragment);
        return a;
    }

    @Test
    public void leavingTheSearchTakesTheSquadOutOfTheQueue() {
        Map<String, Object> cancelled = new HashMap<>();
        Main2Activity a = startSearch("champ-resp", cancelled);
        a.onBackPressed();
        Home.idle();
        // The cancel request carries the responseKey and rand from the queue reply, so the server
        // can find the queued entry.
        assertEquals(new HashMap<>(Map.of("responseKey", "champ-resp", "rand", 7)), cancelled);
        // An opponent arriving afterwards is no longer answered with our squad.
        ServerAnswers.answer("addFutChampSquad", d -> {
            throw new AssertionError("squad sent after leaving the queue");
        });
        FirebaseFirestore.getInstance().collection("CResp").document("champ-resp").set(new HashMap<>(Map.of("matchId", "m", "num", 1, "uid", "rival")));
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsSquadFragment);
    }

    @Test
    public void aSearchThatTheSystemRebuildsTakesTheSquadOutOfTheQueue() {
        Map<String, Object> cancelled = new HashMap<>();
        startSearch("rebuilt-resp", cancelled);
        // The rebuilt page has no host; the old search leaves the queue.
        assertNull(Home.recreate().getCurrentFragment());
        assertEquals(new HashMap<>(Map.of("responseKey", "rebuilt-resp", "rand", 7)), cancelled);
    }
}

/*
 * UI tests for the clans section, run on Robolectric. Each test registers canned answers for named
 * server calls with ServerAnswers.answer, launches the main activity (mostly as a subscriber
 * through OnlineSteps), taps through the bottom bar, clan menu, rows and dialogs, and then asserts
 * which fragment is current, what text is shown and what request data the answer lambdas captured.
 * The lambdas often change maps or lists the test still holds, so a later request sees the updated
 * clan or message. Every tap helper calls Home.idle after clicking so posted work has run before
 * the next assertion. Server answers and the presenter's static currentRound persist across tests
 * and are reset after each one.
 */
package com.solvenix.smoqgames26.clans;

import static com.google.firebase.functions.ServerAnswers.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.ServerAnswers;
import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.champions.OnlineSteps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cards.PackTag;
import app.cards.ShowPackFragment;
import app.lighting.LightingRoundStorage;
import app.menu.OnlineMenuFragment;
import packs.PackTestSupport;

/**
 * The Robolectric runner supplies real Android resources, views and fragments in a JVM, so
 * getString, plurals and layouts resolve as they do in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ClansTest {

    /**
     * ServerAnswers.restore runs after every test so answers registered here do not answer the
     * next test. currentRound is static, so it is cleared so that a round loaded here does not
     * carry into another test's round page.
     */
    @After
    public void restoreServer() {
        ServerAnswers.restore();
        ClanLightingRoundPresenter.currentRound = null;
    }

    /**
     * The view is looked up only in the current fragment's view, not in dialogs. A missing id
     * fails with a NullPointerException rather than an assertion message.
     */
    private static void tapInPage(Main2Activity a, int id) {
        View v = a.getCurrentFragment().getView().findViewById(id);
        v.performClick();
        Home.idle();
    }

    /** Clans tab for a subscriber with no clan: the find-clan list, then create one and land on its page. */
    static Main2Activity createClan() {
        // A player with no clan: the clans entry is reached through bottom tab button4 and the
        // online menu item.
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_fut_champions);
        // Each fragment check passes the current fragment's string as its message, so a failure
        // names the page that opened instead.
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof FindClanFragment);
        // On the find page ok_button leads to the create page, and create there leads to the new
        // clan's page.
        tapInPage(a, R.id.ok_button);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof CreateClanFragment);
        tapInPage(a, R.id.create);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof MyClanFragment);
        return a;
    }

    /**
     * The button is searched inside the page's navigator group. Here R.id.button4 means the clan
     * round entry, not the bottom-bar tab with the same id that tapInTab clicks.
     */
    private static void tapClanMenu(Main2Activity a, int button) {
        ViewGroup nav = a.getCurrentFragment().getView().findViewById(R.id.navigator);
        nav.findViewById(button).performClick();
        Home.idle();
    }

    /**
     * Covers the round and upgrades pages, each left with back, and then the league page fed by a
     * scripted leaderboard.
     */
    @Test
    public void subscriberCreatesClanAndOpensItsPages() {
        Main2Activity a = createClan();
        TextView name = a.getCurrentFragment().getView().findViewById(R.id.team_name);
        // Only checks that some name is shown, since no answer fixes it.
        assertTrue(name.getText().length() > 0);
        tapClanMenu(a, R.id.button4);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof LightingRoundFragment);
        a.onBackPressed();
        Home.idle();
        tapClanMenu(a, R.id.button2);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClanUpgradesFragment);
        a.onBackPressed();
        Home.idle();
        // The league: the server picks the player's page (2) of season 4 with three clans on it.
        app.badge.BadgeBits b = app.badge.BadgeHelper.toBadgeBits(app.badge.BadgeHelper.randomBadge());
        // Row i gets name pair (2i+1, 2i+2), rank 21+i, wins 9-i, scored 30 and diff 10+i. For row
        // 1 that is names 3 and 4, rank 22, 8 wins and diff 11, which the asserts below expect as
        // place "22", points "8" and score "(30:19)", where 19 = 30 - 11. The badge fields come
        // from a real random badge's bits, so they decode without a logged error.
        List<Object> clans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            clans.add(map("clanId", "c" + i, "name1", 2 * i + 1, "name2", 2 * i + 2, "badge1", b.infos,
                    "badge2", b.patternColors, "badge3", b.shapeColors, "rank", 21 + i, "wins", 9 - i, "scored", 30, "diff", 10 + i));
        }
        // Records pageNum from every request in order.
        List<Object> asked = new ArrayList<>();
        ServerAnswers.answer("getClanLeaderboardPage", d -> {
            asked.add(d.get("pageNum"));
            // The first request carries no pageNum, so the answer falls back to page 2.
            // remainingSeconds is 3 days plus 100 s, and the asserted plural uses 3, so the
            // leftover seconds do not add a fourth day.
            return map("res", 0, "clans", clans, "pageNum", d.get("pageNum") == null ? 2 : d.get("pageNum"),
                    "seasonNum", 4, "remainingSeconds", 3 * 86400L + 100L);
        });
        tapClanMenu(a, R.id.button1);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClanLeagueFragment);
        View page = a.getCurrentFragment().getView();
        // Season 4 from the answer is formatted through R.string.clan_season.
        assertEquals(a.getString(R.string.clan_season, 4), ((TextView) page.findViewById(R.id.upper_name)).getText().toString());
        assertEquals(a.getResources().getQuantityString(R.plurals.days_remaining, 3, 3),
                ((TextView) page.findViewById(R.id.remaining_text)).getText().toString());
        RecyclerView list = page.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("22", rowText(list, 1, R.id.place));
        assertEquals(ClanHelper.getClanName(3, 4), rowText(list, 1, R.id.name));
        assertEquals("8", rowText(list, 1, R.id.pts));
        assertEquals("(30:19)", rowText(list, 1, R.id.score));
        // The server's badge numbers decode (a bad one is logged and replaced by a random badge).
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty());
        // Page 2 of a short page: first-page and back arrows, no next arrow; back asks for page 1.
        assertEquals(View.VISIBLE, page.findViewById(R.id.arrow_first_page_button).getVisibility());
        // The right arrow is hidden because the answer holds only three clans.
        assertEquals(View.GONE, page.findViewById(R.id.arrow_right_button).getVisibility());
        // The page view is kept from before the tap, so the arrow checks below read the same views
        // after page 1 has loaded.
        tapInPage(a, R.id.arrow_left_button);
        // [null, 1]: the opening request had no pageNum, and the back arrow asked for page 1.
        assertEquals(java.util.Arrays.asList(null, 1), asked);
        assertEquals(View.GONE, page.findViewById(R.id.arrow_first_page_button).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.arrow_left_button).getVisibility());
    }

    /**
     * Messages are written straight to Firestore while the log page listens. Reactions, report and
     * clear then go through server answers that change the same message document.
     */
    @Test
    public void clanLogListenerDeliversPostedMessage() {
        Main2Activity a = createClan();
        // The shown code has one character before the clan id. substring(1) strips it so post and
        // logDoc write under the document the log page watches.
        String code = ((TextView) a.getCurrentFragment().getView().findViewById(R.id.team_code)).getText().toString();
        String clanId = code.substring(1);
        // Menu button6 opens the clan log, which starts empty for a new clan.
        tapClanMenu(a, R.id.button6);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClanLogFragment);
        RecyclerView list = a.getCurrentFragment().getView().findViewById(R.id.list);
        assertEquals(0, list.getAdapter().getItemCount());

        // Another member posts a message, then someone joins: the open log receives both, oldest first.
        post(clanId, 100, "Hello clan", 2000L);
        // Action 1 with a null text is shown as a join line built from lgn1. Dates 2000 and 3000
        // place the text message at row 0.
        post(clanId, 1, null, 3000L);
        // Lets the listener deliver both added documents before the count is checked.
        Home.idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Hello clan", rowText(list, 0, R.id.msg_text));
        assertEquals(a.getString(R.string.log_joined_clan, "Ann"), rowText(list, 1, R.id.log_text));

        // The player long-presses Ann's message and taps the heart; the server counts it and Ann's
        // thumbs-up on the message, and the row shows both emoji.
        Map<String, Map<String, Object>> sent = new HashMap<>();
        // The player's uid marks the first entry of the reactions answer as the player's own.
        String me = FirebaseAuth.getInstance().getUid();
        // The answer records the request and then writes both emoji into the message's reactions
        // map. The listener redraws the row from that document, not from the reply.
        ServerAnswers.answer("setRectionToClanMsg", d -> {
            sent.put("setRectionToClanMsg", d);
            logDoc(clanId, (String) d.get("msgId")).update(map("reactions", map("\u2764\uFE0F", 1, "\uD83D\uDC4D", 1)));
            return map("res", 0);
        });
        // The answer lists the player's heart first and Ann's thumbs-up second; the dialog asserts
        // below follow that order.
        ServerAnswers.answer("getReactionsToMsg", d -> map("res", 0, "reactions", java.util.Arrays.asList(
                map("memberId", me, "reaction", "\u2764\uFE0F", "lgn1", "Me"),
                map("memberId", "other-player", "reaction", "\uD83D\uDC4D", "lgn1", "Ann"))));
        // Kept to check the blur overlay and the delete button after menus open and close.
        View fragmentView = a.getCurrentFragment().getView();
        // longPressRow also asserts that the blur overlay appeared.
        longPressRow(list, 0);
        tapInPage(a, R.id.emoji1);
        assertEquals("\u2764\uFE0F", sent.get("setRectionToClanMsg").get("reaction"));
        assertEquals(clanId, sent.get("setRectionToClanMsg").get("clanId"));
        String msgId = (String) sent.get("setRectionToClanMsg").get("msgId");
        // Choosing an emoji hides the overlay again.
        assertEquals(View.GONE, fragmentView.findViewById(R.id.blurView).getVisibility());
        String shown = rowText(list, 0, R.id.reactions_text);
        // Each emoji is two UTF-16 chars: the heart is U+2764 plus variation selector FE0F, and
        // the thumbs-up is a surrogate pair. A length of 4 therefore means exactly these two emoji
        // with nothing between them.
        assertTrue(shown, shown.length() == 4 && shown.contains("\u2764\uFE0F") && shown.contains("\uD83D\uDC4D"));

        // A tap on the row's reactions lists who reacted with what, the player's own row offering removal.
        OnlineSteps.row(list, 0).findViewById(R.id.reactions_container).performClick();
        // The reactions dialog is found by tag in the parent fragment manager, and its list is
        // inside the Dialog's own window.
        Home.idle();
        RecyclerView reactions = ((app.dialog.FullScreenDialog) a.getCurrentFragment().getParentFragmentManager()
                .findFragmentByTag(app.dialog.FullScreenDialog.TAG)).getDialog().findViewById(R.id.reactions_list);
        assertEquals(2, reactions.getAdapter().getItemCount());
        assertEquals("Me", rowText(reactions, 0, R.id.name));
        assertEquals("\u2764\uFE0F", rowText(reactions, 0, R.id.reaction));
        // The player created this clan and so leads it: the own row's position text is the leader
        // label plus the removal hint.
        assertEquals(a.getString(R.string.leader) + " " + a.getString(R.string.click_to_remove_reaction),
                rowText(reactions, 0, R.id.clan_position));
        assertEquals("Ann", rowText(reactions, 1, R.id.name));
        assertEquals("\uD83D\uDC4D", rowText(reactions, 1, R.id.reaction));
        // Tapping the player's own row removes the reaction on that message: a null reaction is sent.
        tapRow(reactions, 0);
        // The removal goes to the same message; its msgId is the id Firestore generated in post.
        assertEquals(msgId, sent.get("setRectionToClanMsg").get("msgId"));
        // containsKey tells an explicit null reaction apart from a missing key, which get alone
        // cannot.
        assertTrue(sent.get("setRectionToClanMsg").containsKey("reaction") && sent.get("setRectionToClanMsg").get("reaction") == null);
        assertEquals(a.getString(R.string.reaction_removed), toast(a));

        // Report, then (the player leads the clan) clear the message: the server marks it cleared by Me.
        ServerAnswers.answer("reportClanMsg", d -> {
            sent.put("reportClanMsg", d);
            return map("res", 0);
        });
        // The answer sets clrLgn on the document, so the listener redraws the row as deleted by
        // "Me".
        ServerAnswers.answer("clearClanMsg", d -> {
            sent.put("clearClanMsg", d);
            logDoc(clanId, (String) d.get("msgId")).update(map("clrLgn", "Me"));
            return map("res", 0);
        });
        // Each action closes the overlay, so each one needs a fresh long-press.
        longPressRow(list, 0);
        tapInPage(a, R.id.report);
        assertEquals(map("clanId", clanId, "msgId", msgId), sent.get("reportClanMsg"));
        assertEquals(a.getString(R.string.msg_reported), toast(a));
        longPressRow(list, 0);
        // The delete option is visible here because the player leads the clan.
        assertEquals(View.VISIBLE, fragmentView.findViewById(R.id.delete).getVisibility());
        tapInPage(a, R.id.delete);
        assertEquals(map("clanId", clanId, "msgId", msgId), sent.get("clearClanMsg"));
        assertEquals(a.getString(R.string.msg_deleted), toast(a));
        assertEquals(a.getString(R.string.msg_deleted_by, "Me"), rowText(list, 0, R.id.msg_text));
    }

    /**
     * The same ClanLog/{clanId}/Log path that post writes to.
     */
    private static com.google.firebase.firestore.DocumentReference logDoc(String clanId, String msgId) {
        return FirebaseFirestore.getInstance().collection("ClanLog").document(clanId).collection("Log").document(msgId);
    }

    /** Long-presses the list's row `position` as laid out on a 480x800 list (rows attached, as on a screen). */
    private static void longPressRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns only attached holders. Without a fixed measure
        // and layout no rows are attached, and the lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        Home.idle();
        // The overlay is in the page layout, not the list, so it is looked up from the root view.
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.blurView).getVisibility());
    }

    /** The text row `position` of the list shows in view `id`, as the adapter binds it. */
    private static String rowText(RecyclerView list, int position, int id) {
        // OnlineSteps.row binds a fresh holder, so the text reflects the adapter's current data
        // even when the list has never been laid out.
        return ((TextView) OnlineSteps.row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Every entry is authored by "other-player"/Ann, so no message counts as the player's own. add
     * lets Firestore pick the document id.
     */
    private static void post(String clanId, int action, String text, long date) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("actionNum", action);
        entry.put("msg", text);
        entry.put("lgn1", "Ann");
        entry.put("memberId", "other-player");
        entry.put("date", date);
        FirebaseFirestore.getInstance().collection("ClanLog").document(clanId).collection("Log").add(entry);
    }

    /** From now on the server answers getMyClan with the clan `clanId` named (1, 2), the player a member in `role`. */
    private static void answerMyClan(String clanId, int role) {
        // The only member is the player, marked me with the given role. Role 3 is used for a
        // leader, role 0 for a plain member.
        List<Object> members = new ArrayList<>();
        members.add(map("memberId", FirebaseAuth.getInstance().getUid(), "lgn", "Me", "me", true, "role", role));
        ServerAnswers.answer("getMyClan", d -> map("res", 0, "clan", map("clanId", clanId, "name1", 1, "name2", 2, "members", members)));
    }

    /** The server knows the player's clan "clan-7", led by the player; it answers the round check with round[0]. */
    private static Main2Activity openClanRound(Map<?, ?>[] round) {
        // Role 3 makes the player leader of clan-7.
        answerMyClan("clan-7", 3);
        Map<String, Object> asked = new HashMap<>();
        ServerAnswers.answer("checkClanLightingRound", d -> {
            asked.putAll(d);
            // round[0] is read on every call, so a test can swap the answer before reopening the
            // page.
            return round[0];
        });
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_fut_champions);
        // With getMyClan answered, the clans tab goes straight to the clan page instead of the
        // find page.
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof MyClanFragment);
        tapClanMenu(a, R.id.button4);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof LightingRoundFragment);
        // The round check must name the player's clan.
        assertEquals("clan-7", asked.get("clanId"));
        return a;
    }

    /**
     * One silver pack with count 1 in round clan-round-1: buying it costs coins, adds cards and
     * uses the pack up.
     */
    @Test
    public void clanLightningRoundSellsAClanPackUpToItsCount() {
        List<Object> packs = new ArrayList<>();
        packs.add(map("pack", PackTag.SILVER.getKey(), "count", 1));
        Main2Activity a = openClanRound(new Map<?, ?>[] {
                map("res", 0, "packs", map("inLightingRound", true, "roundId", "clan-round-1", "remaining", 3600, "packs", packs))});
        RecyclerView list = PackTestSupport.top(a).findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // Coins and owned items (slots plus club items) are taken before the purchase for the
        // differences asserted after it.
        long coins = a.getCoinsAmount();
        int owned = a.getAppComponent().getCardManager().getSlotCount() + a.getAppComponent().getCardManager().getClubItems().size();
        // Tap the pack row, confirm the dialog, then tap the top view to skip the walkout.
        list.getChildAt(0).performClick();
        Home.idle();
        PackTestSupport.tap(PackTestSupport.dialog(a), R.id.ok_button);
        PackTestSupport.top(a).performClick(); // skips the walkout
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ShowPackFragment);
        // The silver pack costs 2000 coins and adds 9 slots or club items.
        assertEquals(coins - 2000, a.getCoinsAmount());
        assertEquals(owned + 9, a.getAppComponent().getCardManager().getSlotCount() + a.getAppComponent().getCardManager().getClubItems().size());
        // The purchase is counted under the round id and pack key. With the server's count of 1,
        // that leaves none to buy.
        assertEquals(1, new LightingRoundStorage(a).getCount("clan-round-1", PackTag.SILVER.getKey()));

        // Back on the round page the pack is used up.
        a.onBackPressed();
        Home.idle();
        assertEquals(a.getString(R.string.no_packs), roundMessage(a));
    }

    @Test
    public void clanRoundAnswersWithoutPacksShowTheirMessage() {
        // res 2 from the round check shows the no-permission message.
        Map<?, ?>[] round = {map("res", 2)};
        Main2Activity a = openClanRound(round);
        assertEquals(a.getString(R.string.clan_do_not_have_permission), roundMessage(a));
        // Each row pairs a round-check answer with the message expected for it: res 20, not in a
        // round, and hasNeverVersion.
        Object[][] answers = {
                {map("res", 20), R.string.operation_limit_exceeded},
                {map("res", 0, "packs", map("inLightingRound", false)), R.string.no_lighting_round},
                {map("res", 0, "packs", map("hasNeverVersion", true)), R.string.please_update},
        };
        for (Object[] answer : answers) {
            // The answer is swapped before leaving and reopening the round page, since the check
            // runs again on each visit.
            round[0] = (Map<?, ?>) answer[0];
            a.onBackPressed();
            Home.idle();
            tapClanMenu(a, R.id.button4);
            assertEquals(a.getString((Integer) answer[1]), roundMessage(a));
        }
    }

    private static String roundMessage(Main2Activity a) {
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof LightingRoundFragment);
        TextView info = PackTestSupport.top(a).findViewById(R.id.no_lighting_round_text);
        assertEquals(View.VISIBLE, info.getVisibility());
        return info.getText().toString();
    }

    @Test
    public void subscriberFindsAnOpenClanAndJoinsIt() {
        List<Object> open = new ArrayList<>();
        // One open clan with 3 members and upgrade1Lvl 1. The row shows its capacity as one more
        // than START_SLOT_COUNT.
        open.add(map("clanId", "clan-9", "name1", 1, "name2", 2, "membersCount", 3, "upgrade1Lvl", 1));
        ServerAnswers.answer("getRandomOpenClans", d -> map("res", 0, "clans", open));
        // Held in an array so the joinClan lambda reads each new result the loop sets.
        int[] joinRes = {0};
        Map<String, Object> asked = new HashMap<>();
        ServerAnswers.answer("joinClan", d -> {
            asked.putAll(d);
            return map("res", joinRes[0]);
        });
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_fut_champions);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof FindClanFragment);
        RecyclerView list = PackTestSupport.top(a).findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        String name = ClanHelper.getClanName(1, 2);
        assertEquals(name, rowText(list, 0, R.id.name));
        assertEquals("3/" + (ClanHelper.START_SLOT_COUNT + 1), rowText(list, 0, R.id.players));

        // Refused joins show their message and leave the player on the find page.
        Object[][] refusals = {{2, R.string.this_clan_too_many_members}, {4, R.string.clan_join_limit},
                {5, R.string.this_clan_is_closed}, {20, R.string.operation_limit_exceeded}};
        // Each refusal code: tap the row, confirm, read the toast, and stay on the find page.
        for (Object[] refusal : refusals) {
            joinRes[0] = (Integer) refusal[0];
            list.getChildAt(0).performClick();
            Home.idle();
            PackTestSupport.tap(PackTestSupport.dialog(a), R.id.ok_button);
            assertEquals(a.getString((Integer) refusal[1]), toast(a));
            assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof FindClanFragment);
        }

        // Joining by code: the trimmed, upper-cased code is searched; a code the server doesn't know is refused.
        Map<String, Object> searched = new HashMap<>();
        // res 1 means the searched code is unknown.
        ServerAnswers.answer("getClanOnListByClanId", d -> {
            searched.putAll(d);
            return map("res", 1);
        });
        // cancel_button on the find page opens the join-by-code dialog.
        tapInPage(a, R.id.cancel_button);
        View codeDialog = PackTestSupport.dialog(a);
        ((EditText) codeDialog.findViewById(R.id.edit_text_field)).setText(" ab12 ");
        PackTestSupport.tap(codeDialog, R.id.ok_button);
        // " ab12 " arrives as "AB12".
        assertEquals("AB12", searched.get("clanId"));
        assertEquals(a.getString(R.string.clan_not_found), toast(a));

        // The server takes the player in: the start page reloads his clan and opens its page.
        joinRes[0] = 0;
        // Role 0: the player joins as a plain member.
        answerMyClan("clan-9", 0);
        list.getChildAt(0).performClick();
        Home.idle();
        PackTestSupport.tap(PackTestSupport.dialog(a), R.id.ok_button);
        // joinClan received the tapped clan's id, and the clan page then shows that clan's name.
        assertEquals("clan-9", asked.get("clanId"));
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof MyClanFragment);
        assertEquals(name, ((TextView) PackTestSupport.top(a).findViewById(R.id.team_name)).getText().toString());
    }

    /** The player leads "clan-5" with Bob in it: he buys an upgrade, donates points, makes Bob co-leader and kicks him. */
    @Test
    public void leaderUpgradesDonatesPromotesAndKicks() {
        // The answers below all change the same clan, members and bob maps. Each later getMyClan
        // or reply therefore returns the updated state.
        String me = FirebaseAuth.getInstance().getUid();
        List<Object> members = new ArrayList<>();
        members.add(map("memberId", me, "lgn", "Me", "me", true, "role", 3));
        Map<String, Object> bob = map("memberId", "bob-id", "lgn", "Bob", "me", false, "role", 0);
        members.add(bob);
        List<Object> pros = new ArrayList<>();
        pros.add(map("memberId", me, "ovr", 60, "points", 500));
        // clanPoints starts at 1000. The upgrade leaves 940, and the donation adds 51 for 991.
        Map<String, Object> clan = map("clanId", "clan-5", "name1", 1, "name2", 2, "members", members,
                "proPlayers", pros, "clanPoints", 1000);
        ServerAnswers.answer("getMyClan", d -> map("res", 0, "clan", clan));
        Map<String, Map<String, Object>> sent = new HashMap<>();
        ServerAnswers.answer("upgradeClan", d -> {
            sent.put("upgradeClan", d);
            // The upgrade reply sets level 1 and takes 60 points.
            clan.put("upgrade1Lvl", 1);
            clan.put("clanPoints", 940);
            return map("res", 0, "clan", clan);
        });
        ServerAnswers.answer("donatePointsToClan", d -> {
            sent.put("donatePointsToClan", d);
            // The new total is 940 plus the donated pointsToAdd.
            clan.put("clanPoints", 940 + (Integer) d.get("pointsToAdd"));
            return map("res", 0, "clan", clan);
        });
        ServerAnswers.answer("changeClanRole", d -> {
            sent.put("changeClanRole", d);
            bob.put("role", d.get("role"));
            return map("res", 0, "clan", clan);
        });
        ServerAnswers.answer("kickClanMember", d -> {
            sent.put("kickClanMember", d);
            members.remove(bob);
            return map("res", 0, "clan", clan);
        });
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_fut_champions);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof MyClanFragment);

        // Upgrade: the first row's sheet sends upgrade 1 from level 0; the page shows level 1 and the points left.
        tapClanMenu(a, R.id.button2);
        tapInPage(a, R.id.upgrade1);
        PackTestSupport.tap(PackTestSupport.dialog(a), R.id.ok_button);
        // currentUpgradeLvlOnClient is 0 because the clan had no upgrade1Lvl before.
        assertEquals(map("clanId", "clan-5", "upgradeNum", 1, "currentUpgradeLvlOnClient", 0), sent.get("upgradeClan"));
        TextView upgrade = PackTestSupport.top(a).findViewById(R.id.upgrade1).findViewById(R.id.name);
        // The upgrade row name ends with the level out of 10.
        assertTrue(upgrade.getText().toString(), upgrade.getText().toString().endsWith("(1/10)"));
        assertEquals("940", clanPoints(a, R.id.points_top_bar));
        a.onBackPressed();
        Home.idle();
        // After going back, the clan page shows level 1 in coach_level.
        assertEquals("1", ((TextView) PackTestSupport.top(a).findViewById(R.id.coach_level)).getText().toString());

        // Donate: the sheet starts at 1, the tens picker makes it 51; the clan's points rise, the player's own drop.
        renranex.parts.InventoryData pro = a.getAppComponent().getTracker().getProManager();
        // The player's own points are set to 500; a 51-point donation leaves 449.
        pro.setCoins(500);
        tapClanMenu(a, R.id.button7);
        View donate = PackTestSupport.dialog(a);
        ((com.shawnlin.numberpicker.NumberPicker) donate.findViewById(R.id.numberPicker2)).setValue(5);
        // numberPicker2 is the tens picker: 5 tens on top of the starting 1 gives 51.
        PackTestSupport.tap(donate, R.id.ok_button);
        assertEquals(map("clanId", "clan-5", "pointsToAdd", 51), sent.get("donatePointsToClan"));
        assertEquals("991", clanPoints(a, R.id.hint_top_bar));
        assertEquals(449, pro.getCoins());

        // Role: Bob's row opens his member sheet (his card drawn); its Role button opens the role sheet.
        RecyclerView list = PackTestSupport.top(a).findViewById(R.id.list);
        // Row 1 is Bob, since the player is listed first. ok_button on his sheet is the Role
        // button.
        tapRow(list, 1);
        PackTestSupport.tap(PackTestSupport.dialog(a), R.id.ok_button);
        View roles = PackTestSupport.dialog(a);
        // The co-leader radio is sent as role 2.
        PackTestSupport.tap(roles, R.id.radio_coleader);
        PackTestSupport.tap(roles, R.id.ok_button);
        assertEquals(map("clanId", "clan-5", "memberId", "bob-id", "role", 2), sent.get("changeClanRole"));
        assertEquals(a.getString(R.string.coleader), rowText(list, 1, R.id.clan_position));
        assertEquals(a.getString(R.string.role_changed, "Bob", a.getString(R.string.coleader)), toast(a));

        // Kick: the member sheet's kick button, then yes; Bob leaves the list.
        tapRow(list, 1);
        // cancel_button on the member sheet is kick, and the next dialog's ok_button confirms it.
        PackTestSupport.tap(PackTestSupport.dialog(a), R.id.cancel_button);
        PackTestSupport.tap(PackTestSupport.dialog(a), R.id.ok_button);
        assertEquals("bob-id", sent.get("kickClanMember").get("memberId"));
        // With bob removed from members, the reply leaves one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * The click goes to a freshly bound row view, so the row's click listener must be set when it
     * is bound.
     */
    private static void tapRow(RecyclerView list, int position) {
        OnlineSteps.row(list, position).performClick();
        Home.idle();
    }

    /**
     * `bar` picks which top bar to read; the count is the suchCoinsCount view inside it.
     */
    private static String clanPoints(Main2Activity a, int bar) {
        return ((TextView) PackTestSupport.top(a).findViewById(bar).findViewById(R.id.suchCoinsCount)).getText().toString();
    }

    /**
     * Reads the app's toast text view from the activity, which keeps the last message shown.
     */
    private static String toast(Main2Activity a) {
        return ((TextView) a.findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Launched without a subscription, the same clans entry opens the league page instead.
     */
    @Test
    public void nonSubscriberClanButtonOpensClanLeague() {
        Main2Activity a = Home.launch();
        List<Object> clans = new ArrayList<>();
        clans.add(map("clanId", "c1", "name1", 1, "name2", 2, "rank", 1, "wins", 9));
        // The scripted page is registered but must not appear, as the asserts below show.
        ServerAnswers.answer("getClanLeaderboardPage", d -> map("res", 0, "clans", clans, "pageNum", 3, "seasonNum", 4, "remainingSeconds", 100L));
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_fut_champions);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClanLeagueFragment);
        // Unpaid: the server's page is not shown; an empty first page of season 1 with 5 days left is.
        View page = a.getCurrentFragment().getView();
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.list)).getAdapter().getItemCount());
        // With an empty list, the no-more-clans text is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_more_clans_text).getVisibility());
        assertEquals(a.getString(R.string.clan_season, 1), ((TextView) page.findViewById(R.id.upper_name)).getText().toString());
        assertEquals(a.getResources().getQuantityString(R.plurals.days_remaining, 5, 5),
                ((TextView) page.findViewById(R.id.remaining_text)).getText().toString());
        // A first page shows no back arrow.
        assertEquals(View.GONE, page.findViewById(R.id.arrow_left_button).getVisibility());
    }

    @Test
    public void signedOutClansAskToSignInAndLoadNothing() {
        Main2Activity a = OnlineSteps.launchSubscriber();
        // signOut clears the signed-in player before the clans tab opens.
        OnlineSteps.signOut(a);
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_fut_champions);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClanStartFragment);
        // The latest dialog must exist and be showing on the clan start page.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
    }
}

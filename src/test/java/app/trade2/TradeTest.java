/*
 * Plays whole trades against in-memory Firebase answers: ServerAnswers returns per-function
 * results, and the tests write Firestore documents as the other player. startMatchedTrade
 * registers the queue or invitation answer and runs the start action. It then writes the match
 * onto the TResp3 response document, records the first letter of every command this player sends
 * to the other, and posts the other player's greeting into this player's inbox. Tests then add
 * commands built by command() and check views, stored documents, owned copies and coins. Each test
 * first raises opened packs, since trading opens only at 100.
 */
package app.trade2;

import static com.google.firebase.functions.ServerAnswers.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.ViewTree;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.ServerAnswers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.data.Card;
import app.dialog.FullScreenDialog;
import app.menu.OnlineMenuFragment;
import app.squad4.CardsFragment;

@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /**
     * Restoring after every test keeps a function answer registered in one test from answering
     * calls made in the next.
     */
    @After
    public void restoreServer() {
        ServerAnswers.restore();
    }

    /** A trade command as the other player's app writes it: letter, index, value, emoticon, then card id and slot pairs. */
    private static Map<String, Object> command(long timestamp, char type, long value, long... cardPairs) {
        // For command(2, 'P', 100, id, 77), m becomes ['P' as a long, 0, 100, 0, id, 77]; the
        // index and emoticon are always 0 here.
        List<Long> m = new ArrayList<>(Arrays.asList((long) type, 0L, value, 0L));
        for (long v : cardPairs) m.add(v);
        return map("m", m, "timestamp", timestamp);
    }

    /**
     * Every slot holding the card counts once, so two copies of one card give 2.
     */
    private static int ownedCopies(Main2Activity a, int cardId) {
        int n = 0;
        for (Object o : a.getAppComponent().getCardManager().getSlotList()) {
            if (((PackOverrides) o).card.id == cardId) n++;
        }
        return n;
    }

    /**
     * Stops right after the trade-menu click and leaves whatever it opens, the trade menu or the
     * locked-trade dialog, for the caller to check.
     */
    private static void tapTrade(Main2Activity a) {
        Home.click(a, R.id.button4);
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof OnlineMenuFragment) {
                f.getView().findViewById(R.id.menu_trade).performClick();
                Home.idle();
                return;
            }
        }
        throw new AssertionError("no Online tab");
    }

    /**
     * Returns the dumped view trees of every open FullScreenDialog joined together, or an empty
     * string when none is open.
     */
    private static String dialogText(Main2Activity a) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof FullScreenDialog) sb.append(ViewTree.dump(f.getView()));
        }
        return sb.toString();
    }

    /**
     * Reads a document once: the listener stores the first snapshot delivered while the looper
     * idles and is then removed. The one-element array lets the lambda write the result, and null
     * comes back if nothing arrived.
     */
    private static com.google.firebase.firestore.DocumentSnapshot stored(com.google.firebase.firestore.DocumentReference ref) {
        com.google.firebase.firestore.DocumentSnapshot[] out = new com.google.firebase.firestore.DocumentSnapshot[1];
        com.google.firebase.firestore.ListenerRegistration r = ref.addSnapshotListener((value, e) -> out[0] = value);
        Home.idle();
        r.remove();
        return out[0];
    }

    private static void tap(Main2Activity a, int id) {
        a.getCurrentFragment().getView().findViewById(id).performClick();
        Home.idle();
    }

    /**
     * Taps Quick trade and plays the server and the other player until the trade screen opens:
     * the queue answer, the match on the response document, the other player's hello. Returns
     * this player's message collection; the commands this player sends go into toOther.
     */
    private static CollectionReference startMatchedTrade(Main2Activity a, int otherLevel, List<Character> toOther) {
        return startMatchedTrade(a, "addToQueueTrade", () -> tap(a, R.id.button_quick_game), new HashMap<>(), otherLevel, toOther);
    }

    /** As above, for the server function the start action calls; its call data goes into sent. */
    private static CollectionReference startMatchedTrade(Main2Activity a, String function, Runnable start, Map<String, Object> sent, int otherLevel, List<Character> toOther) {
        // A fresh random key on each call keeps a second match in the same test from reusing the
        // first match's response and trade documents; the trade id is derived from the key.
        String responseKey = "resp" + java.util.UUID.randomUUID().toString().replace("-", "");
        String tradeId = "trade" + responseKey;
        // The answer copies the call data into sent and returns res 0 with the key, which points
        // the app at TResp3/<responseKey>.
        ServerAnswers.answer(function, d -> {
            sent.putAll(d);
            return map("res", 0, "responseKey", responseKey);
        });
        start.run();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The match is written only after the start action has run, so the app is already
        // listening on the response document when the following idle delivers it.
        db.collection("TResp3").document(responseKey).set(map("uid", "other", "matchId", tradeId, "tradeLevel", otherLevel, "num", 1));
        Home.idle();
        // Each document change in the other player's collection adds the first element of its m
        // list, cast from long to char, so toOther holds command letters in the order they were
        // written.
        db.collection("Trade3").document(tradeId).collection("other").addSnapshotListener((value, e) -> {
            for (com.google.firebase.firestore.DocumentChange change : ((com.google.firebase.firestore.QuerySnapshot) value).getDocumentChanges()) {
                toOther.add((char) (long) (Long) ((List) change.getDocument().get("m")).get(0));
            }
        });
        // The greeting has timestamp 1, ahead of the 2, 3 and 4 used by later commands, and its
        // name "Other" is what the trade screen shows.
        CollectionReference inbox = db.collection("Trade3").document(tradeId).collection(FirebaseAuth.getInstance().getUid());
        inbox.add(map("name", "Other", "badgeId", 1, "wishlist", new ArrayList<>(), "timestamp", 1L));
        Home.idle();
        return inbox;
    }

    @Test
    public void aTradeThatTheSystemRebuildsIsLeft() {
        Main2Activity a = Home.launch();
        // Exactly 100 opened packs meets the unlock threshold checked in
        // tradingUnlocksAtHundredOpenedPacks.
        for (int i = 0; i < 100; i++) a.getPlayerProgress().incrementOpenedPacks();
        List<Character> toOther = new ArrayList<>();
        tapTrade(a);
        startMatchedTrade(a, 0, toOther);
        assertTrue(a.getCurrentFragment() instanceof TradeFragment);
        // The rebuilt page has no presenter; the old trade tells the other player this one left.
        Main2Activity rebuilt = Home.recreate();
        // Recreating the activity sends a single 'L' and nothing else.
        assertEquals(Collections.singletonList('L'), toOther);
        assertNull(rebuilt.getCurrentFragment());
    }

    @Test
    public void tradingUnlocksAtHundredOpenedPacks() {
        Main2Activity a = Home.launch();
        // At 99 packs the locked dialog is formatted with 100 and 1, the threshold and what is
        // left after 99.
        for (int i = 0; i < 99; i++) a.getPlayerProgress().incrementOpenedPacks();
        tapTrade(a);
        // No page opens; only the dialog is shown.
        assertNull(a.getCurrentFragment());
        assertTrue(dialogText(a).contains(a.getString(R.string.trade_packs_to_open, 100, 1)));

        a.getPlayerProgress().incrementOpenedPacks();
        // The dialog is dismissed before the second tap so the menu, not the old dialog, is what
        // the tap reaches.
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof FullScreenDialog) ((FullScreenDialog) f).dismiss();
        }
        Home.idle();
        tapTrade(a);
        assertTrue(a.getCurrentFragment() instanceof TradeMenuFragment);
        // Quick trade (signed in through the Play Games stand-in) opens the trade screen, waiting for a partner.
        tap(a, R.id.button_quick_game);
        assertTrue(a.getCurrentFragment() instanceof TradeFragment);
    }

    @Test
    public void aQuickTradeWithAnotherPlayerEndsWithTheCardsAndCoinsExchanged() {
        Main2Activity a = Home.launch();
        for (int i = 0; i < 100; i++) a.getPlayerProgress().incrementOpenedPacks();
        int level = a.getAppComponent().getSaveGame().getTradeLevel();
        // For example, at level 0 with a higher energy maximum the cap is 84.
        int cap = Math.min(level + 84, a.getAppComponent().getEnergyMax());
        Card mine = null;
        Card theirs = null;
        for (Object o : a.getAppComponent().getPlayerPool().getCards()) {
            Card c = (Card) o;
            // Untradeable cards and any card whose highest of rating, ovr and overall exceeds the
            // cap are skipped. The first remaining card becomes mine, and the first later card
            // with another id and a price at least as high becomes theirs.
            if (!c.isTradeable() || Math.max(c.rating, Math.max(c.ovr, c.overall)) > cap) continue;
            if (mine == null) {
                mine = c;
            } else if (c.id != mine.id && a.getAppComponent().getPrices().getPrice(c) >= a.getAppComponent().getPrices().getPrice(mine)) {
                theirs = c;
                break;
            }
        }
        SquadManager cards = a.getAppComponent().getCardManager();
        // A copy of mine is added so this player owns a slot to offer; the slot whose count equals
        // the returned id supplies the guid from its label.
        int slotId = cards.addCardById(mine.id, false);
        String guid = null;
        for (Object o : cards.getSlotList()) {
            if (((PackOverrides) o).count == slotId) guid = ((PackOverrides) o).label;
        }
        int theirCopies = ownedCopies(a, theirs.id);
        long coins = a.getCoinsAmount();

        // The server later checks the confirmed trade as fair (1).
        Map<String, Object> confirmed = new HashMap<>();
        ServerAnswers.answer("confirmAndCheckTrade", d -> {
            confirmed.putAll(d);
            return map("res", 1);
        });
        List<Character> toOther = new ArrayList<>();

        tapTrade(a);
        // Passing this player's own level makes the other side share the same cap.
        CollectionReference inbox = startMatchedTrade(a, level, toOther);
        TradeFragment trade = (TradeFragment) a.getCurrentFragment();
        assertEquals(android.view.View.VISIBLE, trade.getView().findViewById(R.id.screen_trade).getVisibility());
        assertEquals("Other", ((TextView) trade.getView().findViewById(R.id.nameRight)).getText().toString());

        // This player offers the card through the picker and proposes it for no coins.
        tap(a, R.id.add_cards);
        ItemSelectionFragment picker = (ItemSelectionFragment) trade.getChildFragmentManager().findFragmentById(R.id.fragment_item_selector);
        android.widget.GridView grid = picker.getView().findViewById(R.id.gridview);
        int pos = 0;
        while (((PackOverrides) grid.getAdapter().getItem(pos)).count != slotId) pos++;
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, 0);
        picker.getView().findViewById(R.id.add_skins).performClick();
        Home.idle();
        // The chosen slot must be stored in ChosenCardsStore once the picker's add button is
        // pressed.
        assertTrue(new ChosenCardsStore(a).getChosenIds().contains(slotId));
        ((android.widget.EditText) trade.getView().findViewById(R.id.coinsButtonLeft).findViewById(R.id.editText)).setText("0");
        tap(a, R.id.send_proposal);

        // The other player proposes a card and 100 coins, both accept, the server confirms, and
        // the other side reports the trade complete.
        inbox.add(command(2L, 'P', 100L, theirs.id, 77L));
        Home.idle();
        assertEquals(android.view.View.VISIBLE, trade.getView().findViewById(R.id.accept_trade).getVisibility());
        tap(a, R.id.accept_trade);
        inbox.add(command(3L, 'A', 0L));
        Home.idle();
        // The server's check passed: this side tells the other its part is complete.
        assertEquals(Arrays.asList('X', 'P', 'A', 'C'), toOther);
        // confirmAndCheckTrade receives one-element lists: this player's card id and slot guid,
        // and the other player's card id.
        assertEquals(Collections.singletonList(mine.id), confirmed.get("cardIds"));
        assertEquals(Collections.singletonList(guid), confirmed.get("cardGuids"));
        assertEquals(Collections.singletonList(theirs.id), confirmed.get("oppCardsIds"));
        // Only the other side's 'C' completes the exchange locally.
        inbox.add(command(4L, 'C', 0L));
        Home.idle();

        // The offered slot is gone, one copy of theirs is added, and coins rise by exactly the 100
        // offered, since this player offered 0.
        assertFalse(cards.hasCard(slotId));
        assertEquals(theirCopies + 1, ownedCopies(a, theirs.id));
        assertEquals(coins + 100, a.getCoinsAmount());
    }

    @Test
    public void theOtherPlayersOfferIsCappedAndARefusalOrARuleBreakEndsTheTrade() {
        Main2Activity a = Home.launch();
        for (int i = 0; i < 100; i++) a.getPlayerProgress().incrementOpenedPacks();
        // The other player is at trade level 0: cards above overall 84 (or this player's cap) can't be traded.
        int cap = Math.min(84, a.getAppComponent().getEnergyMax());
        Card within = null;
        Card above = null;
        for (Object o : a.getAppComponent().getPlayerPool().getCards()) {
            Card c = (Card) o;
            // Here only rating is compared with the cap: within is the first card at or under it,
            // and above is the first over it.
            if (within == null && c.rating <= cap) within = c;
            if (above == null && c.rating > cap) above = c;
        }
        long coins = a.getCoinsAmount();
        int copies = ownedCopies(a, within.id);
        List<Character> toOther = new ArrayList<>();
        tapTrade(a);
        CollectionReference inbox = startMatchedTrade(a, 0, toOther);
        TradeFragment trade = (TradeFragment) a.getCurrentFragment();

        // An offer of more than 100,000 coins counts as 100,000.
        inbox.add(command(2L, 'P', 200000L, within.id, 1L));
        Home.idle();
        assertEquals("100000", ((TextView) trade.getView().findViewById(R.id.coinsButtonRight).findViewById(R.id.editText)).getText().toString());

        // Both accept, but the server refuses the check (the stand-in): an error, nothing is
        // exchanged, and the other player is told this player left.
        ((android.widget.EditText) trade.getView().findViewById(R.id.coinsButtonLeft).findViewById(R.id.editText)).setText("0");
        tap(a, R.id.send_proposal);
        tap(a, R.id.accept_trade);
        inbox.add(command(3L, 'A', 0L));
        Home.idle();
        // The failed check shows the request-error toast, while coins and copies stay as recorded
        // before the trade.
        assertEquals(a.getString(R.string.request_error), ((TextView) a.findViewById(R.id.toast_text)).getText().toString());
        assertEquals(coins, a.getCoinsAmount());
        assertEquals(copies, ownedCopies(a, within.id));
        // 'L' follows this player's own 'P' and 'A'.
        assertEquals(Arrays.asList('P', 'A', 'L'), toOther);

        // A finished trade is left without asking; in a new one, a card above the cap ends it.
        a.onBackPressed();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof TradeMenuFragment);
        toOther.clear();
        // The second match uses a new random key, and its 'X' command carries the card above the
        // cap.
        inbox = startMatchedTrade(a, 0, toOther);
        inbox.add(command(2L, 'X', 0L, above.id, 1L));
        Home.idle();
        assertEquals(Collections.singletonList('L'), toOther);
    }

    @Test
    public void tradeWishlistIsStoredAndCappedAtTwenty() {
        Main2Activity a = Home.launch();
        for (int i = 0; i < 100; i++) a.getPlayerProgress().incrementOpenedPacks();
        tapTrade(a);
        tap(a, R.id.wishlist);
        assertTrue(a.getCurrentFragment() instanceof WishlistTradeFragment);
        // An empty wishlist shows the no-cards text.
        assertEquals(a.getString(R.string.no_cards), ((TextView) a.getCurrentFragment().getView().findViewById(R.id.no_cards_text)).getText().toString());
        // Below the cap, "Add card" opens the card picker: two cards picked there are kept on Back.
        tap(a, R.id.add_card);
        assertTrue(a.getCurrentFragment() instanceof CardsFragment);
        android.widget.GridView picker = a.getCurrentFragment().getView().findViewById(R.id.gridview);
        // The first two picker items are picked.
        for (int i = 0; i < 2; i++) picker.performItemClick(picker.getAdapter().getView(i, null, picker), i, 0);
        a.onBackPressed();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof WishlistTradeFragment);
        android.widget.GridView grid = a.getCurrentFragment().getView().findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());

        // One of the two is removed from its sheet (circle slot 0).
        grid.performItemClick(null, 0, 0);
        Home.idle();
        Home.tapSheetSlot(a, 0);
        WishlistStore store = new WishlistStore(a);
        assertEquals(1, store.loadCardIds().size());
        // Both the stored ids and the grid drop to one.
        assertEquals(1, grid.getAdapter().getCount());
        // The picker opens on the stored wishlist, so Back with no change keeps it.
        tap(a, R.id.add_card);
        a.onBackPressed();
        Home.idle();
        assertEquals(1, store.loadCardIds().size());

        // Fills the store directly to 20 distinct ids, re-reading it on each card so duplicates
        // and overflow are skipped.
        for (Object card : a.getAppComponent().getPlayerPool().getCards()) {
            int id = ((app.data.Card) card).id;
            if (store.loadCardIds().size() < 20 && !store.loadCardIds().contains(id)) store.addCard(id);
        }
        // Leaving and reopening reloads the wishlist, so the page sees the 20 stored ids.
        a.onBackPressed();
        Home.idle();
        tap(a, R.id.wishlist);
        assertEquals(android.view.View.GONE, a.getCurrentFragment().getView().findViewById(R.id.no_cards_text).getVisibility());
        tap(a, R.id.add_card);
        assertTrue(a.getCurrentFragment() instanceof WishlistTradeFragment);
        // At 20 cards, Add card shows the max-cards toast and stays on the wishlist.
        assertEquals(a.getString(R.string.wishlist_max_cards), ((TextView) a.findViewById(R.id.toast_text)).getText().toString());
        assertFalse(a.getCurrentFragment() instanceof CardsFragment);
    }

    @Test
    public void anInvitationRefusedReturnsToTheMenuAndAnAcceptedOneOpensTheTrade() {
        Main2Activity a = Home.launch();
        for (int i = 0; i < 100; i++) a.getPlayerProgress().incrementOpenedPacks();
        // Incoming invitations are read from the Invitations document named by this code.
        String myCode = a.getPlayerProgress().getInvitationCode(new java.util.Random());
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        tapTrade(a);

        // Invite by code: the server is asked to invite the typed code (letters and digits only);
        // the invited player refuses on the response document, and an info leads back to the menu.
        tap(a, R.id.button_invite_players);
        ((android.widget.EditText) a.getCurrentFragment().getView().findViewById(R.id.edit_text_field)).setText("ab-cd 12");
        Map<String, Object> sent = new HashMap<>();
        ServerAnswers.answer("addTradeInvitation", d -> {
            sent.putAll(d);
            // The response key "refused" names the TResp3 document the test writes the refusal to.
            return map("res", 0, "responseKey", "refused");
        });
        tap(a, R.id.invite_button);
        assertTrue(a.getCurrentFragment() instanceof TradeFragment);
        assertEquals("ABCD12", sent.get("code"));
        assertEquals(FirebaseAuth.getInstance().getUid(), sent.get("uid2"));
        assertEquals(110, sent.get("version"));
        // reject true on the response document makes the app show the refusal info.
        db.collection("TResp3").document("refused").set(map("reject", true));
        Home.idle();
        FullScreenDialog info = null;
        // The last FullScreenDialog among the current fragment's siblings is taken as the info.
        for (Fragment f : a.getCurrentFragment().getParentFragmentManager().getFragments()) {
            if (f instanceof FullScreenDialog) info = (FullScreenDialog) f;
        }
        assertEquals(a.getString(R.string.player_reject_invitation), ((TextView) info.getView().findViewById(R.id.decision_text)).getText().toString());
        info.getView().findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof TradeMenuFragment);

        // Two invitations wait under this player's code: turning one down deletes it and tells its
        // sender; accepting the other answers the server and the trade with that player opens.
        CollectionReference received = db.collection("Invitations").document(myCode).collection("Trades");
        // Each invitation carries the responseKey of the TResp3 document that receives the reply.
        received.document("spam").set(map("uid2", "spam", "name", "Spam", "badgeId", 1, "responseKey", "spamKey", "version", 110));
        received.document("other").set(map("uid2", "other", "name", "Other", "badgeId", 1, "responseKey", "otherKey", "version", 110));
        tap(a, R.id.button_see_invitations);
        assertEquals(myCode, ((TextView) a.getCurrentFragment().getView().findViewById(R.id.share_code)).getText().toString());
        android.widget.ListView list = a.getCurrentFragment().getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The adapter order is not assumed; the spam row's index is found by its uid.
        int spam = "spam".equals(((com.solvenix.smoqgames26.simulationmatch.FriendlyInvitation) list.getAdapter().getItem(0)).uid) ? 0 : 1;
        list.getAdapter().getView(spam, null, list).findViewById(R.id.reject_button).performClick();
        Home.idle();
        // Turning an invitation down writes reject true on its sender's response document and
        // deletes the invitation.
        assertEquals(Boolean.TRUE, stored(db.collection("TResp3").document("spamKey")).get("reject"));
        assertFalse(stored(received.document("spam")).exists());
        assertEquals(1, list.getAdapter().getCount());
        // The remaining row is fetched once; its accept button is clicked inside the start action
        // below.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Other", ((TextView) row.findViewById(R.id.name)).getText().toString());

        sent.clear();
        startMatchedTrade(a, "acceptTradeInvitation", () -> {
            row.findViewById(R.id.accept_button).performClick();
            Home.idle();
        }, sent, 0, new ArrayList<>());
        // acceptTradeInvitation is called with the sender's uid as uid1 and this player's code.
        assertEquals("other", sent.get("uid1"));
        assertEquals(myCode, sent.get("code"));
        TradeFragment trade = (TradeFragment) a.getCurrentFragment();
        assertEquals(android.view.View.VISIBLE, trade.getView().findViewById(R.id.screen_trade).getVisibility());
        assertEquals("Other", ((TextView) trade.getView().findViewById(R.id.nameRight)).getText().toString());
    }
}

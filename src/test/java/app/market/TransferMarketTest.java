/*
 * Robolectric tests of the transfer market: the trade level page, card and badge search, prices
 * and purchases, listing and withdrawing cards, collecting a sold listing, and the wishlist.
 * ServerAnswers.answer sets the server's reply for each function these tests call, and the @After
 * method calls ServerAnswers.restore after each test. Screens are reached by tapping tabs and menu
 * entries. Items are opened through their grids, and a circle slot of the options sheet is chosen
 * through Home.tapSheetSlot. Checks read views of the current fragment, the last message collected
 * from MarketActions, the coin balance and the owned cards. assertReadable checks that a cell's
 * shown views do not overlap.
 */
package app.market;

import static com.google.firebase.functions.ServerAnswers.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.ViewTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.functions.ServerAnswers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import packs.PackTestSupport;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.data.Badge;
import app.data.Card;
import app.menu.OnlineMenuFragment;
import app.menu.PacksMenuFragment;
import app.trade.LevelPageProvider;
import app.trade.TradeLevelFragment;
import app.ui.ViewHelper;

@RunWith(RobolectricTestRunner.class)
public class TransferMarketTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void restoreServer() {
        ServerAnswers.restore();
    }

    /** Opens the Online tab and taps Transfer market (ids repeat across tabs, so look inside the tab). */
    private static void openMarket(Main2Activity a) {
        // button4 selects the Online tab on home; the market entry is then searched in the
        // OnlineMenuFragment's own view.
        Home.click(a, R.id.button4);
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof OnlineMenuFragment) {
                f.getView().findViewById(R.id.menu_market).performClick();
                Home.idle();
                return;
            }
        }
        // Reached only when the home fragment has no OnlineMenuFragment child.
        throw new AssertionError("no Online tab");
    }

    /** Opens My transfers from the Transfer market; returns the grid of the player's listings. */
    private static GridView myTransfers(Main2Activity a) {
        // My transfers is a tab of the market page: its grid belongs to the MyOnSaleCardsFragment
        // child of the current fragment.
        openMarket(a);
        tap(a, R.id.my_transfers);
        for (Fragment f : a.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof MyOnSaleCardsFragment) return f.getView().findViewById(R.id.gridview);
        }
        throw new AssertionError("no My transfers tab");
    }

    /**
     * Root view of the current fragment, so lookups find the ids of the screen on top and not
     * those of other screens.
     */
    private static View page(Main2Activity a) {
        return a.getCurrentFragment().getView();
    }

    /**
     * Idling after the click runs any posted work, so the next screen or toast is in place when
     * the caller looks.
     */
    private static void tap(Main2Activity a, int id) {
        page(a).findViewById(id).performClick();
        Home.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The toast view is looked up inside activity_main_view of the activity.
     */
    private static String toast(Main2Activity a) {
        return text(a.findViewById(R.id.activity_main_view), R.id.toast_text);
    }

    /** The first listed card the player may buy (tradeable, overall within the energy cap). */
    private static Card buyableCard(Main2Activity a) {
        // Every item of the card market is cast to Card; a card counts as buyable when it is
        // tradeable and its overall does not exceed the player's energy.
        for (Object o : ((MarketFragment) a.getCurrentFragment()).items) {
            Card card = (Card) o;
            if (card.isTradeable() && card.overall <= a.getAppComponent().getEnergy()) return card;
        }
        throw new AssertionError("no buyable card");
    }

    /** Taps the card or badge in the market grid and then "check on market" (circle slot 5); returns the options dialog's view. */
    private static View checkPriceOf(Main2Activity a, Object item) {
        ((GridView) page(a).findViewById(R.id.gridview)).performItemClick(null, ((AbstractSearchFragment) a.getCurrentFragment()).items.indexOf(item), 0);
        // The click position above is the item's index in the search fragment's items, so the tap
        // reaches the item the caller passed. Idling lets its sheet open before slot 5 is tapped.
        Home.idle();
        return Home.tapSheetSlot(a, 5);
    }

    /** The given views of a cell (those shown) each have a place of their own. */
    private static void assertReadable(View cell, int... ids) {
        // Measures each view in window coordinates, skips views with an empty rectangle, and fails
        // if any rectangle meets an earlier one. On failure the cell's view tree is printed.
        List<android.graphics.Rect> seen = new ArrayList<>();
        for (int id : ids) {
            View v = cell.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            android.graphics.Rect r = new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
            // An empty rectangle means the view takes no space, so hidden views are left out of
            // the check.
            if (r.isEmpty()) continue;
            for (android.graphics.Rect other : seen) assertFalse(ViewTree.dump(cell), android.graphics.Rect.intersects(r, other));
            seen.add(r);
        }
        // At least three views must take space, so an all-hidden cell cannot pass.
        assertTrue(ViewTree.dump(cell), seen.size() >= 3);
    }

    /**
     * Counts owned slots holding a card with this id, so a purchase shows up as one more copy.
     */
    private static int ownedCopies(Main2Activity a, int cardId) {
        int n = 0;
        for (Object o : a.getAppComponent().getCardManager().getSlotList()) {
            if (((PackOverrides) o).card.id == cardId) n++;
        }
        return n;
    }

    @Test
    public void marketMenuShowsTradeLevelAndOpensTheTradeLevelPage() {
        Main2Activity a = Home.launch();
        openMarket(a);
        assertTrue(a.getCurrentFragment() instanceof TradeMenuFragment);
        // The menu shows the saved trade level as text.
        assertEquals(String.valueOf(a.getAppComponent().getSaveGame().getTradeLevel()), text(page(a), R.id.lvl_text));
        // Badges are for subscribers only.
        assertEquals(View.GONE, page(a).findViewById(R.id.badges).getVisibility());

        // The trade level page is opened from the menu's button.
        tap(a, R.id.button_trade_lvl);
        assertTrue(a.getCurrentFragment() instanceof TradeLevelFragment);
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.main_container).getVisibility());
        // The level fetched from the server is shown, stored, and sets both caps (level + 84).
        int level = a.getAppComponent().getSaveGame().getTradeLevel();
        assertEquals(String.valueOf(level), text(page(a), R.id.lvl_text));
        // The market cap comes from LevelPageProvider.maxMarketLevel. The trade cap is the level
        // plus 84, for example level 3 gives 87.
        assertEquals(a.getString(R.string.max_market_lvl, LevelPageProvider.maxMarketLevel(level)), text(page(a), R.id.max_market_overall_text));
        assertEquals(a.getString(R.string.max_trade_lvl, level + 84), text(page(a), R.id.max_trade_overall_text));
    }

    @Test
    public void subscribersSearchTheBadgeMarketAndBuyABadgeAtTheServersPrice() {
        // Launched with true, unlike the card tests, so the badges entry hidden in the first test
        // can be tapped.
        Main2Activity a = Home.launch(true);
        openMarket(a);
        tap(a, R.id.badges);
        assertTrue(a.getCurrentFragment() instanceof MarketItemsFragment);
        assertTrue(((GridView) page(a).findViewById(R.id.gridview)).getAdapter().getCount() > 0);
        // The first badge cell shows face, name and style without overlap.
        assertReadable(((GridView) page(a).findViewById(R.id.gridview)).getChildAt(0), R.id.face, R.id.name, R.id.style);

        // A badge is priced and bought through the server's answer, as a card is.
        Badge badge = (Badge) ((MarketItemsFragment) a.getCurrentFragment()).items.get(0);
        // The server's price is 50 above the badge's own price.
        int price = Badge.priceOf(badge) + 50;
        Map<String, Object> sent = new HashMap<>();
        // findBestPrice answers with that price; buyItem keeps the request data and accepts at the
        // same price.
        ServerAnswers.answer("findBestPrice", d -> map("res", price));
        ServerAnswers.answer("buyItem", d -> {
            sent.putAll(d);
            return map("res", 0, "price", price);
        });
        long coins = a.getCoinsAmount();
        int owned = a.getAppComponent().getCardManager().getClubItems().size();
        View options = checkPriceOf(a, badge);
        // With an offer found, the dialog offers to buy.
        assertTrue(text(options, R.id.decision_text).startsWith(a.getString(R.string.market_buy_card)));
        options.findViewById(R.id.ok_button).performClick();
        Home.idle();
        // The purchase named the badge's id.
        assertEquals(badge.id, sent.get("itemId"));
        // The price comes off the coins.
        assertEquals(coins - price, a.getCoinsAmount());
        // The bought badge adds one club item.
        assertEquals(owned + 1, a.getAppComponent().getCardManager().getClubItems().size());
    }

    @Test
    public void cardSearchListsCardsAndTheRefusedBuyChangesNothing() {
        Main2Activity a = Home.launch();
        openMarket(a);
        tap(a, R.id.cards);
        assertTrue(a.getCurrentFragment() instanceof MarketFragment);
        GridView grid = page(a).findViewById(R.id.gridview);
        // Count before filtering, used as the upper bound below.
        int all = grid.getAdapter().getCount();
        assertTrue(all > 0);
        assertReadable(grid.getChildAt(0), R.id.rating, R.id.position, R.id.name, R.id.club_text, R.id.club, R.id.nation);
        Card card = (Card) ((MarketFragment) a.getCurrentFragment()).items.get(0);
        ((MarketFragment) a.getCurrentFragment()).onSearchChanged(card.getDisplayName(true));
        // Searching by the first card's display name narrows the grid to at least one card, but
        // fewer than all.
        Home.idle();
        grid = page(a).findViewById(R.id.gridview);
        assertTrue(grid.getAdapter().getCount() >= 1 && grid.getAdapter().getCount() < all);

        // Price check from the card's options (circle slot 5): the stand-in has no offers.
        ((MarketFragment) a.getCurrentFragment()).onSearchChanged("");
        // An empty search restores the full list, so buyableCard sees every card.
        Home.idle();
        card = buyableCard(a);
        View options = checkPriceOf(a, card);
        assertEquals(a.getString(R.string.no_offers), text(options, R.id.decision_text));
        List<String> messages = new ArrayList<>();
        // MarketActions reports its messages to this list, so the last entry is the latest
        // message.
        MarketActions actions = new MarketActions(a, messages::add);

        // Buying carries a request token; the stand-in refuses it: an error, no coins spent, no card added.
        long coins = a.getCoinsAmount();
        int owned = a.getAppComponent().getCardManager().getSlotList().size();
        List<Boolean> results = new ArrayList<>();
        // A direct purchase of the card for 1000 coins; the callback records whether it succeeded.
        actions.buyById(card.id, 1000, results::add);
        Home.idle();
        // The refused request leaves the market error as the last message.
        assertEquals(a.getString(R.string.problem_with_market_request), messages.get(messages.size() - 1));
        assertEquals(coins, a.getCoinsAmount());
        assertEquals(owned, a.getAppComponent().getCardManager().getSlotList().size());
        // The callback ran once, with false.
        assertEquals(java.util.Collections.singletonList(false), results);
    }

    @Test
    public void aSearchedCardIsBoughtAtTheServersBestPrice() {
        Main2Activity a = Home.launch();
        openMarket(a);
        tap(a, R.id.cards);
        Card card = buyableCard(a);
        ((MarketFragment) a.getCurrentFragment()).onSearchChanged(card.getDisplayName(true));
        Home.idle();
        // The search result still holds the card picked before it.
        assertTrue(((MarketFragment) a.getCurrentFragment()).items.contains(card));

        // The server has an offer above the card's floor and then accepts the purchase at that price.
        int price = card.getBasePrice() + 50;
        Map<String, Object> sent = new HashMap<>();
        // findBestPrice records which item was asked about; buyItem keeps the purchase request and
        // accepts at the offered price.
        ServerAnswers.answer("findBestPrice", d -> {
            sent.put("asked", d.get("itemId"));
            return map("res", price);
        });
        ServerAnswers.answer("buyItem", d -> {
            sent.putAll(d);
            return map("res", 0, "price", price);
        });
        long coins = a.getCoinsAmount();
        // The player must be able to pay, or the purchase would fail for lack of coins.
        assertTrue(coins >= price);
        int copies = ownedCopies(a, card.id);

        View options = checkPriceOf(a, card);
        // The price check asked the server about this card's id.
        assertEquals(card.id, sent.get("asked"));
        assertTrue(text(options, R.id.decision_text).startsWith(a.getString(R.string.market_buy_card)));
        assertEquals(View.VISIBLE, options.findViewById(R.id.ok_button).getVisibility());
        options.findViewById(R.id.ok_button).performClick();
        Home.idle();

        assertEquals(card.id, sent.get("itemId"));
        // The purchase sent the offered price.
        assertEquals(price, sent.get("price"));
        assertEquals(coins - price, a.getCoinsAmount());
        // One more copy of the card is owned.
        assertEquals(copies + 1, ownedCopies(a, card.id));
    }

    @Test
    public void pricesAndPurchasesNeverGoBelowTheCardsFloorsAndNeedTheCoins() {
        Main2Activity a = Home.launch();
        Card card = null;
        // The first tradeable pool card whose base price is above 1, so a price of 1 is below its
        // floor.
        for (Object o : a.getAppComponent().getPlayerPool().getCards()) {
            Card c = (Card) o;
            if (c.isTradeable() && c.getBasePrice() > 1) {
                card = c;
                break;
            }
        }
        List<String> messages = new ArrayList<>();
        MarketActions actions = new MarketActions(a, messages::add);

        // A best offer below the card's base price is shown at the base price.
        ServerAnswers.answer("findBestPrice", d -> map("res", 1));
        List<Integer> prices = new ArrayList<>();
        // loadPrice gets the card's base price as the floor; the callback keeps each best price it
        // reports.
        actions.loadPrice(card.getBasePrice(), card.id, (best, message) -> prices.add(best));
        Home.idle();
        // The offer of 1 is raised to the base price, and reported once.
        assertEquals(java.util.Collections.singletonList(card.getBasePrice()), prices);

        // An accepted purchase at a price below the card's base price costs the base price.
        ServerAnswers.answer("buyItem", d -> map("res", 0, "price", 1));
        long coins = a.getCoinsAmount();
        int copies = ownedCopies(a, card.id);
        List<Boolean> results = new ArrayList<>();
        // A purchase at 1 that the server accepts at 1.
        actions.buyById(card.id, 1, results::add);
        Home.idle();
        // Charged the base price, not 1.
        assertEquals(coins - card.getBasePrice(), a.getCoinsAmount());
        assertEquals(copies + 1, ownedCopies(a, card.id));

        // An accepted purchase the player can't pay for changes nothing.
        long more = a.getCoinsAmount() + 1;
        ServerAnswers.answer("buyItem", d -> map("res", 0, "price", (int) more));
        actions.buyById(card.id, (int) more, results::add);
        Home.idle();
        // The accepted but unaffordable purchase ends with the not enough coins message.
        assertEquals(a.getString(R.string.not_enough_coins), messages.get(messages.size() - 1));
        assertEquals(coins - card.getBasePrice(), a.getCoinsAmount());
        assertEquals(copies + 1, ownedCopies(a, card.id));
        // First purchase true, second false, in that order.
        assertEquals(java.util.Arrays.asList(true, false), results);
    }

    /** Sets the price dialog's digit pickers (lowest digit first) to the given price. */
    private static void enterPrice(View sheet, int price) {
        // Eight pickers take the price one digit each, from picker 1 up. For example 1234 sets
        // pickers 1 to 4 to 4, 3, 2, 1 and the rest to 0. Digits beyond the eighth are dropped.
        int[] ids = {R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3, R.id.numberPicker4, R.id.numberPicker5, R.id.numberPicker6, R.id.numberPicker7, R.id.numberPicker8};
        for (int id : ids) {
            ((com.shawnlin.numberpicker.NumberPicker) sheet.findViewById(id)).setValue(price % 10);
            price /= 10;
        }
    }

    @Test
    public void myTransfersListsNothingAndACardIsListedThenTakenBack() {
        Main2Activity a = Home.launch();
        SquadManager cards = a.getAppComponent().getCardManager();
        Card card = (Card) a.getAppComponent().getPlayerPool().getCards().get(0);
        // Gives the player a copy of the first pool card.
        cards.addCardById(card.id, false);
        PackOverrides slot = null;
        // The loop keeps the last slot holding that card, so slot is the newest copy if earlier
        // ones exist.
        for (Object o : cards.getSlotList()) {
            if (((PackOverrides) o).card.id == card.id) slot = (PackOverrides) o;
        }
        assertNotNull(slot);
        // The server keeps what was put on sale and lists it back in My transfers.
        List<Map<String, Object>> listed = new ArrayList<>();
        // putOnSale records the id, guid and price it receives, and findPlayerItems lists a copy
        // of what was recorded. My transfers therefore shows what was put on sale.
        ServerAnswers.answer("putOnSale", d -> {
            listed.add(map("itemId", d.get("itemId"), "itemGuid", d.get("itemGuid"), "price", d.get("price")));
            return map("res", 0);
        });
        ServerAnswers.answer("findPlayerItems", d -> map("data", new ArrayList<>(listed)));

        myTransfers(a);
        assertTrue(a.getCurrentFragment() instanceof BottomTabsFragment);
        // With nothing listed, the dump shows the waiting text with the no cards message.
        assertTrue(ViewTree.dump(page(a)).contains("#waiting_text_view \"" + a.getString(R.string.no_cards) + "\""));
        // Two backs return home before the packs tab is used.
        a.onBackPressed();
        a.onBackPressed();
        Home.idle();

        // My cards: the card's sheet, "Put on market" (circle slot 3) opens the price dialog with the accepted range.
        Home.click(a, R.id.button3);
        PackTestSupport.tap(PackTestSupport.page(a, PacksMenuFragment.class), R.id.menu_my_cards);
        GridView grid = page(a).findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Slots are matched by identity with the slot found above, so the sheet belongs to
            // that copy.
            if (grid.getAdapter().getItem(i) == slot) grid.performItemClick(null, i, 0);
        }
        Home.idle();
        View sheet = Home.tapSheetSlot(a, 3);
        // The dialog's range runs from stepPrice to minPrice of the card.
        int step = PriceChooserDialog.stepPrice(card);
        int max = PriceChooserDialog.minPrice(card);
        assertEquals("Price from " + ViewHelper.formatInt(step) + " to " + ViewHelper.formatInt(max), text(sheet, R.id.price_text));

        // One coin below the lowest price is refused with that bound; nothing is listed.
        enterPrice(sheet, step - 1);
        sheet.findViewById(R.id.ok_button).performClick();
        Home.idle();
        // The refusal names the rejected price, one below the lowest price.
        assertEquals("The price must be greater than " + ViewHelper.formatLong(step - 1) + ".", text(sheet, R.id.toast_text));
        assertTrue(listed.isEmpty());
        // A refused price leaves the card unlocked.
        assertFalse(slot.isLocked);

        enterPrice(sheet, step);
        sheet.findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertEquals(a.getString(R.string.card_has_been_added_to_market), text(sheet, R.id.toast_text));
        // Exactly the lowest price is accepted and reaches the server unchanged.
        assertEquals(step, listed.get(0).get("price"));
        // A listed card is locked.
        assertTrue(slot.isLocked);

        // My transfers shows the listing; its sheet's "Remove from market" (slot 3) takes it back.
        sheet.findViewById(R.id.chevron_container).performClick();
        Home.idle();
        grid = myTransfers(a);
        // The one listing recorded by putOnSale.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Home.idle();
        // Slot 3 of the listing's sheet is tapped, and the dialog's OK confirms it.
        View options = Home.tapSheetSlot(a, 3);
        options.findViewById(R.id.ok_button).performClick();
        Home.idle();
        assertEquals(a.getString(R.string.item_removed_from_sale), text(options, R.id.toast_text));
        // Taking the card back unlocks it and empties the list.
        assertFalse(slot.isLocked);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void aSoldListingInMyTransfersIsCollectedForItsPrice() {
        Main2Activity a = Home.launch();
        SquadManager cards = a.getAppComponent().getCardManager();
        Card card = (Card) a.getAppComponent().getPlayerPool().getCards().get(0);
        // The returned id is matched against slot.count to find the new copy.
        int id = cards.addCardById(card.id, false);
        PackOverrides slot = null;
        for (Object o : cards.getSlotList()) {
            if (((PackOverrides) o).count == id) slot = (PackOverrides) o;
        }
        cards.setSlotFlag(slot, true);
        // The slot's label is sent as the listing's item guid and must come back in the sale
        // request.
        String guid = slot.label;

        // The server lists the player's card as bought by someone, then settles the sale.
        int price = PriceChooserDialog.stepPrice(card);
        // A buyerUid in the listing marks it as bought by someone else.
        Map<String, Object> listing = map("itemId", card.id, "itemGuid", guid, "price", price, "buyerUid", "buyer");
        ServerAnswers.answer("findPlayerItems", d -> map("data", new ArrayList<>(java.util.Collections.singletonList(listing))));
        Map<String, Object> sent = new HashMap<>();
        // finalizeSell keeps the request data and settles at the listed price.
        ServerAnswers.answer("finalizeSell", d -> {
            sent.putAll(d);
            return map("res", 0, "price", price);
        });
        long coins = a.getCoinsAmount();

        GridView grid = myTransfers(a);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Home.idle();
        // "Get your coins" (circle slot 4) collects the sold listing.
        Home.tapSheetSlot(a, 4);

        // The sale was settled for the right listing.
        assertEquals(guid, sent.get("itemGuid"));
        // The price is added to the coins.
        assertEquals(coins + price, a.getCoinsAmount());
        // The sold card leaves the club and the list empties.
        assertFalse(cards.hasCard(id));
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** The price each wishlist cell shows, or "hidden". */
    private static List<String> shownPrices(GridView grid) {
        // Each cell is built fresh with getView(i, null, grid) rather than read from the screen,
        // so cells off screen are included.
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView price = grid.getAdapter().getView(i, null, grid).findViewById(R.id.price_info);
            prices.add(price.getVisibility() == View.VISIBLE ? price.getText().toString() : "hidden");
        }
        return prices;
    }

    @Test
    public void wishlistKeepsPickedCardsShowsTheirPricesAndIsCappedAtTwenty() {
        // Launched with true, so the badge list can be opened further down.
        Main2Activity a = Home.launch(true);
        openMarket(a);
        tap(a, R.id.wishlist);
        assertTrue(a.getCurrentFragment() instanceof WishListFragment);
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.no_cards_text).getVisibility());
        // Checking prices on an empty wishlist only shows a toast asking for cards first.
        tap(a, R.id.check_prices_button);
        assertEquals(a.getString(R.string.wishlist_add_cards_first), toast(a));

        // Two cards picked in the picker are kept on Back, also after reopening.
        tap(a, R.id.add_card);
        GridView picker = page(a).findViewById(R.id.gridview);
        // Picks the first two picker items, passing each item's own view.
        for (int i = 0; i < 2; i++) picker.performItemClick(picker.getAdapter().getView(i, null, picker), i, 0);
        a.onBackPressed();
        Home.idle();
        assertEquals(2, ((GridView) page(a).findViewById(R.id.gridview)).getAdapter().getCount());
        // Back to the market and into the wishlist again, to show the cards were stored.
        a.onBackPressed();
        Home.idle();
        tap(a, R.id.wishlist);
        assertEquals(View.GONE, page(a).findViewById(R.id.no_cards_text).getVisibility());
        GridView grid = page(a).findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());

        // Refresh prices: the server has an offer for the first card asked and none for the other.
        ServerAnswers.answer("checkPrices", d -> {
            List<Object> data = new ArrayList<>(java.util.Collections.nCopies(((List) d.get("cardIds")).size(), 0));
            data.set(0, 23456);
            return map("data", data);
        });
        tap(a, R.id.check_prices_button);
        grid = page(a).findViewById(R.id.gridview);
        List<String> prices = shownPrices(grid);
        // Sorted because which card was asked first is not fixed. 23456 shows grouped as 23,456;
        // the card answered with 0 shows NO OFFERS.
        java.util.Collections.sort(prices);
        assertEquals(java.util.Arrays.asList("23,456", "NO OFFERS"), prices);
        // Both cells show rating, name, price and market info without overlap.
        for (int i = 0; i < 2; i++) assertReadable(grid.getChildAt(i), R.id.rating, R.id.name, R.id.price_info, R.id.market_info);

        // One of the two is removed from its sheet (circle slot 0).
        grid.performItemClick(null, 0, 0);
        Home.idle();
        Home.tapSheetSlot(a, 0);
        WishListDao dao = new WishListDao(a);
        // Removing from the sheet updates both the stored ids and the grid.
        assertEquals(1, dao.getCardIds().size());
        assertEquals(1, ((GridView) page(a).findViewById(R.id.gridview)).getAdapter().getCount());

        // A subscriber adds a badge from the badge list; its cell shows crest, name, club style and price apart.
        tap(a, R.id.add_badge);
        ((GridView) page(a).findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Home.idle();
        // The first cell, read after the badge is added, shows face, name, style and price without
        // overlap.
        assertReadable(((GridView) page(a).findViewById(R.id.gridview)).getChildAt(0), R.id.face, R.id.name, R.id.style, R.id.price_info);

        // Fills the stored wishlist straight through the DAO, skipping ids already in it, until it
        // holds 20.
        for (Object o : a.getAppComponent().getPlayerPool().getCards()) {
            int id = ((Card) o).id;
            if (dao.getCardIds().size() < 20 && !dao.getCardIds().contains(id)) dao.addCard(id);
        }
        a.onBackPressed();
        Home.idle();
        tap(a, R.id.wishlist);
        // The reopened wishlist shows the 20 stored entries.
        assertEquals(20, ((GridView) page(a).findViewById(R.id.gridview)).getAdapter().getCount());
        tap(a, R.id.add_card);
        // At the cap, add card stays on the wishlist and shows the limit message.
        assertTrue(a.getCurrentFragment() instanceof WishListFragment);
        assertEquals(a.getString(R.string.wishlist_max_cards), toast(a));
        // Prices are checked on the server; the overlay closes again.
        tap(a, R.id.check_prices_button);
        // The glass overlay is gone again after the check.
        assertEquals(View.GONE, page(a).findViewById(R.id.glass).getVisibility());
    }
}

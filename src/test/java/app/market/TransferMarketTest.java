package app.market;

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
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cards.PackItem;
import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.data.Card;
import app.menu.OnlineMenuFragment;
import app.trade.LevelPageProvider;
import app.trade.TradeLevelFragment;

@RunWith(RobolectricTestRunner.class)
public class TransferMarketTest {

    /** Opens the Online tab and taps Transfer market (ids repeat across tabs, so look inside the tab). */
    private static void openMarket(Main2Activity a) {
        Home.click(a, R.id.button4);
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof OnlineMenuFragment) {
                f.getView().findViewById(R.id.menu_market).performClick();
                Home.idle();
                return;
            }
        }
        throw new AssertionError("no Online tab");
    }

    private static View page(Main2Activity a) {
        return a.getCurrentFragment().getView();
    }

    private static void tap(Main2Activity a, int id) {
        page(a).findViewById(id).performClick();
        Home.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast(Main2Activity a) {
        return text(a.findViewById(R.id.activity_main_view), R.id.toast_text);
    }

    @Test
    public void marketMenuShowsTradeLevelAndOpensTheTradeLevelPage() {
        Main2Activity a = Home.launch();
        openMarket(a);
        assertTrue(a.getCurrentFragment() instanceof TradeMenuFragment);
        assertEquals(String.valueOf(a.getAppComponent().getSaveGame().getTradeLevel()), text(page(a), R.id.lvl_text));
        // Badges are for subscribers only.
        assertEquals(View.GONE, page(a).findViewById(R.id.badges).getVisibility());

        tap(a, R.id.button_trade_lvl);
        assertTrue(a.getCurrentFragment() instanceof TradeLevelFragment);
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.main_container).getVisibility());
        // The level fetched from the server is shown, stored, and sets both caps (level + 84).
        int level = a.getAppComponent().getSaveGame().getTradeLevel();
        assertEquals(String.valueOf(level), text(page(a), R.id.lvl_text));
        assertEquals(a.getString(R.string.max_market_lvl, LevelPageProvider.maxMarketLevel(level)), text(page(a), R.id.max_market_overall_text));
        assertEquals(a.getString(R.string.max_trade_lvl, level + 84), text(page(a), R.id.max_trade_overall_text));
    }

    @Test
    public void subscribersSearchTheBadgeMarket() {
        Main2Activity a = Home.launch(true);
        openMarket(a);
        tap(a, R.id.badges);
        assertTrue(a.getCurrentFragment() instanceof MarketItemsFragment);
        assertTrue(((GridView) page(a).findViewById(R.id.gridview)).getAdapter().getCount() > 0);
    }

    @Test
    public void cardSearchListsCardsAndTheRefusedBuyChangesNothing() {
        Main2Activity a = Home.launch();
        openMarket(a);
        tap(a, R.id.cards);
        assertTrue(a.getCurrentFragment() instanceof MarketFragment);
        GridView grid = page(a).findViewById(R.id.gridview);
        int all = grid.getAdapter().getCount();
        assertTrue(all > 0);
        Card card = (Card) ((MarketFragment) a.getCurrentFragment()).items.get(0);
        ((MarketFragment) a.getCurrentFragment()).onSearchChanged(card.getDisplayName(true));
        Home.idle();
        grid = page(a).findViewById(R.id.gridview);
        assertTrue(grid.getAdapter().getCount() >= 1 && grid.getAdapter().getCount() < all);

        // Price check from the card's options (circle slot 5): the stand-in has no offers.
        ((MarketFragment) a.getCurrentFragment()).onSearchChanged("");
        Home.idle();
        List<?> items = ((MarketFragment) a.getCurrentFragment()).items;
        int pos = 0;
        while (!(((Card) items.get(pos)).isTradeable() && ((Card) items.get(pos)).overall <= a.getAppComponent().getEnergy())) pos++;
        card = (Card) items.get(pos);
        ((GridView) page(a).findViewById(R.id.gridview)).performItemClick(null, pos, 0);
        Home.idle();
        View options = null;
        for (Fragment f : a.getCurrentFragment().getParentFragmentManager().getFragments()) {
            if (f instanceof app.core.FullScreenDialog) options = f.getView();
        }
        ((com.solvenix.smoqgames26.app.MyCircleView) options.findViewById(R.id.oval_buttons)).performSlotClick(5);
        Home.idle();
        assertEquals(a.getString(R.string.no_offers), text(options, R.id.decision_text));
        List<String> messages = new ArrayList<>();
        MarketActions actions = new MarketActions(a, messages::add);

        // Buying carries a request token; the stand-in refuses it: an error, no coins spent, no card added.
        long coins = a.getCoinsAmount();
        int owned = a.getAppComponent().getCardManager().getSlotList().size();
        List<Boolean> results = new ArrayList<>();
        actions.buyById(card.id, 1000, results::add);
        Home.idle();
        assertEquals(a.getString(R.string.problem_with_market_request), messages.get(messages.size() - 1));
        assertEquals(coins, a.getCoinsAmount());
        assertEquals(owned, a.getAppComponent().getCardManager().getSlotList().size());
        assertEquals(java.util.Collections.singletonList(false), results);
    }

    @Test
    public void myTransfersListsNothingAndACardIsListedThenTakenBack() {
        Main2Activity a = Home.launch();
        openMarket(a);
        tap(a, R.id.my_transfers);
        assertTrue(a.getCurrentFragment() instanceof BottomTabsFragment);
        assertTrue(ViewTree.dump(page(a)).contains("#waiting_text_view \"" + a.getString(R.string.no_cards) + "\""));

        SquadManager cards = a.getAppComponent().getCardManager();
        Card card = (Card) a.getAppComponent().getPlayerPool().getCards().get(0);
        cards.addCardById(card.id, false);
        PackOverrides slot = null;
        for (Object o : cards.getSlotList()) {
            if (((PackOverrides) o).card.id == card.id) slot = (PackOverrides) o;
        }
        assertNotNull(slot);
        List<String> messages = new ArrayList<>();
        MarketActions actions = new MarketActions(a, messages::add);
        List<Boolean> results = new ArrayList<>();
        actions.putCardOnMarket(new PackItem(slot), card.minPrice, results::add);
        Home.idle();
        assertEquals(a.getString(R.string.card_has_been_added_to_market), messages.get(0));
        assertTrue(slot.isLocked);

        actions.removeListingFromSale(slot, results::add);
        Home.idle();
        assertEquals(a.getString(R.string.item_removed_from_sale), messages.get(1));
        assertFalse(slot.isLocked);
        assertEquals(2, results.size());
    }

    @Test
    public void wishlistIsStoredAndCappedAtTwenty() {
        Main2Activity a = Home.launch();
        openMarket(a);
        tap(a, R.id.wishlist);
        assertTrue(a.getCurrentFragment() instanceof WishListFragment);
        assertEquals(View.VISIBLE, page(a).findViewById(R.id.no_cards_text).getVisibility());
        tap(a, R.id.check_prices_button);
        assertEquals(a.getString(R.string.wishlist_add_cards_first), toast(a));

        WishListDao dao = new WishListDao(a);
        List<Card> pool = a.getAppComponent().getPlayerPool().getCards();
        for (int i = 0; i < 20; i++) dao.addCard(pool.get(i).id);
        a.onBackPressed();
        Home.idle();
        tap(a, R.id.wishlist);
        assertEquals(20, ((GridView) page(a).findViewById(R.id.gridview)).getAdapter().getCount());
        tap(a, R.id.add_card);
        assertTrue(a.getCurrentFragment() instanceof WishListFragment);
        assertEquals(a.getString(R.string.wishlist_max_cards), toast(a));
        // Prices are checked on the server (stand-in: no offers); the overlay closes again.
        tap(a, R.id.check_prices_button);
        assertEquals(View.GONE, page(a).findViewById(R.id.glass).getVisibility());
        dao.removeCard(pool.get(0).id);
        assertEquals(19, dao.getCardIds().size());
    }
}

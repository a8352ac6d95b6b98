package app.trade2;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.FullScreenDialog;
import app.menu.OnlineMenuFragment;
import app.squad4.CardsFragment;

@RunWith(RobolectricTestRunner.class)
public class TradeTest {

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

    private static String dialogText(Main2Activity a) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof FullScreenDialog) sb.append(ViewTree.dump(f.getView()));
        }
        return sb.toString();
    }

    private static void tap(Main2Activity a, int id) {
        a.getCurrentFragment().getView().findViewById(id).performClick();
        Home.idle();
    }

    @Test
    public void tradingUnlocksAtHundredOpenedPacks() {
        Main2Activity a = Home.launch();
        for (int i = 0; i < 99; i++) a.getPlayerProgress().incrementOpenedPacks();
        tapTrade(a);
        assertNull(a.getCurrentFragment());
        assertTrue(dialogText(a).contains(a.getString(R.string.trade_packs_to_open, 100, 1)));

        a.getPlayerProgress().incrementOpenedPacks();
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
    public void tradeWishlistIsStoredAndCappedAtTwenty() {
        Main2Activity a = Home.launch();
        for (int i = 0; i < 100; i++) a.getPlayerProgress().incrementOpenedPacks();
        tapTrade(a);
        tap(a, R.id.wishlist);
        assertTrue(a.getCurrentFragment() instanceof WishlistTradeFragment);
        assertEquals(a.getString(R.string.no_cards), ((TextView) a.getCurrentFragment().getView().findViewById(R.id.no_cards_text)).getText().toString());
        // Below the cap, "Add card" opens the card picker.
        tap(a, R.id.add_card);
        assertTrue(a.getCurrentFragment() instanceof CardsFragment);
        a.onBackPressed();
        Home.idle();

        TradeWishlistController source = new TradeWishlistController(a);
        java.util.Set<app.data.Card> picked = new java.util.LinkedHashSet<>();
        for (Object card : a.getAppComponent().getPlayerPool().getCards()) {
            if (picked.size() == 20) break;
            picked.add((app.data.Card) card);
        }
        source.saveSelection(picked);
        assertEquals(20, source.getWishlistCardIds().size());
        // A new selection replaces the old one.
        source.saveSelection(new java.util.HashSet<>(java.util.Collections.singleton(picked.iterator().next())));
        assertEquals(1, new WishlistStore(a).loadCardIds().size());
        source.saveSelection(picked);

        a.onBackPressed();
        Home.idle();
        tap(a, R.id.wishlist);
        assertEquals(android.view.View.GONE, a.getCurrentFragment().getView().findViewById(R.id.no_cards_text).getVisibility());
        tap(a, R.id.add_card);
        assertTrue(a.getCurrentFragment() instanceof WishlistTradeFragment);
        assertEquals(a.getString(R.string.wishlist_max_cards), ((TextView) a.findViewById(R.id.toast_text)).getText().toString());
        assertFalse(a.getCurrentFragment() instanceof CardsFragment);
    }
}

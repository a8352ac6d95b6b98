/*
 * Exercises the My Cards grid. The tests give the player cards from the pool, open the grid from
 * the packs menu, and check that it lists one entry per owned slot in non-increasing slot-count
 * order. Quick selling goes either through a card's sheet (slot 4 of its circle of buttons, then a
 * confirmation) or through a long-press selection. Each sale must add the shown price to the coins
 * and remove one slot. The last test drives MyCardsModel and its FilterCriteria directly, without
 * the grid.
 */
package app.cardactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.data.Card;
import app.menu.PacksMenuFragment;
import packs.PackTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MyCardsTest {

    /** Gives the player the first n cards of the game's pool. */
    static void own(Main2Activity a, int n) {
        List<Card> pool = a.getAppComponent().getPlayerPool().getPackCards();
        for (int i = 0; i < n; i++) a.getAppComponent().getCardManager().addCardById(pool.get(i).id, false);
    }

    @Test
    public void myCardsListsOwnedCardsAndTheSheetQuickSellsOne() {
        Main2Activity a = Home.launch();
        own(a, 6);
        SquadManager cards = a.getAppComponent().getCardManager();
        // Picks the highest-rated of the six owned cards and keeps the earlier card on a tie. It
        // then gets an extra copy, so there is something left to sell in the second half of the
        // test.
        Card best = null;
        for (Card card : a.getAppComponent().getPlayerPool().getPackCards().subList(0, 6)) {
            if (best == null || card.rating > best.rating) best = card;
        }
        cards.addCardById(best.id, false); // a second copy, sold from a selection below
        // owned is read after the extra copy is added, so the grid must show as many entries as
        // getSlotCount reports, copies included.
        int owned = cards.getSlotCount();
        PackTestSupport.tap(PackTestSupport.page(a, PacksMenuFragment.class), R.id.menu_my_cards);
        GridView grid = PackTestSupport.top(a).findViewById(R.id.gridview);
        assertEquals(owned, grid.getAdapter().getCount());
        // Every neighbouring pair is compared, so the whole list has to run in non-increasing
        // getSlotCount order.
        for (int i = 1; i < owned; i++) {
            PackOverrides prev = (PackOverrides) grid.getAdapter().getItem(i - 1);
            PackOverrides next = (PackOverrides) grid.getAdapter().getItem(i);
            assertTrue(prev.getSlotCount() >= next.getSlotCount());
        }
        PackOverrides first = (PackOverrides) grid.getAdapter().getItem(0);
        long coins = a.getCoinsAmount();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Home.idle();
        View sheet = PackTestSupport.dialog(a);
        // Every non-digit is removed before parsing, so a price shown as "1,250" reads as 1250,
        // whatever separators or signs surround it.
        int value = Integer.parseInt(((android.widget.TextView) sheet.findViewById(R.id.price)).getText().toString().replaceAll("[^0-9]", ""));
        assertTrue(ViewTree.dump(sheet), value > 0);
        ((com.solvenix.smoqgames26.app.MyCircleView) sheet.findViewById(R.id.oval_buttons)).performSlotClick(4);
        Home.idle();
        // The dump of the sheet's view tree must contain the decision_text id, which shows that
        // the sheet switched to its confirmation step before ok_button is tapped.
        String confirm = ViewTree.dump(sheet);
        assertTrue(confirm, confirm.contains("#decision_text"));
        PackTestSupport.tap(sheet, R.id.ok_button);
        assertEquals(coins + value, a.getCoinsAmount());
        assertEquals(owned - 1, cards.getSlotCount());

        // the other copy, long-pressed and sold from the selection, pays the same quick price
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The executor override just above runs paused AsyncTasks inline, so the selection sale
        // completes before the coin check. The long-press on the first cell starts the selection
        // that sell_selected then sells.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        PackTestSupport.tap(PackTestSupport.top(a), R.id.sell_selected);
        PackTestSupport.tap(PackTestSupport.dialog(a), R.id.ok_button);
        // Both sales must pay the same price, so coins rise by 2 × value in total and two slots
        // are gone.
        assertEquals(coins + 2L * value, a.getCoinsAmount());
        assertEquals(owned - 2, cards.getSlotCount());
    }

    @Test
    public void quickSellingTheLastCardShowsTheNoCardsText() {
        Main2Activity a = Home.launch();
        SquadManager cards = a.getAppComponent().getCardManager();
        own(a, 1);
        PackTestSupport.tap(PackTestSupport.page(a, PacksMenuFragment.class), R.id.menu_my_cards);
        View page = PackTestSupport.top(a);
        GridView grid = page.findViewById(R.id.gridview);
        // With a single owned card the grid has one child. Selling it leaves zero slots, and the
        // page must then show no_cards_text.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Home.idle();
        View sheet = PackTestSupport.dialog(a);
        ((com.solvenix.smoqgames26.app.MyCircleView) sheet.findViewById(R.id.oval_buttons)).performSlotClick(4);
        Home.idle();
        PackTestSupport.tap(sheet, R.id.ok_button);
        assertEquals(0, cards.getSlotCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_cards_text).getVisibility());
    }

    @Test
    public void filtersKeepMatchingCardsAndDuplicatesOnly() {
        Main2Activity a = Home.launch();
        own(a, 12);
        List<Card> pool = a.getAppComponent().getPlayerPool().getPackCards();
        a.getAppComponent().getCardManager().addCardById(pool.get(0).id, false); // a second copy
        // Builds the list through the model rather than the view. getActions() returns the
        // FilterCriteria that buildCardList reads each time it is called.
        MyCardsModel model = new MyCardsModel(a);
        FilterCriteria filter = model.getActions();
        int all = model.buildCardList().size();
        // Twelve distinct cards plus one copy of the first give 13 entries.
        assertEquals(13, all);

        String position = pool.get(0).position;
        // A position string is passed to setName. A card matches through its main position or its
        // extraPositions, and the first card together with its copy guarantees at least two
        // matches.
        filter.setName(position);
        List shown = model.buildCardList();
        assertTrue(shown.size() >= 2 && shown.size() < all);
        for (Object o : shown) {
            Card card = ((PackOverrides) o).card;
            assertTrue(position.equals(card.position) || card.extraPositions.contains(position));
        }
        // Each filter is reset to null before the next one is set, so the filters don't combine.
        filter.setName(null);

        filter.setOvr(pool.get(0).ovr);
        for (Object o : model.buildCardList()) assertEquals(pool.get(0).ovr, ((PackOverrides) o).card.ovr);
        filter.setOvr(null);

        // setOwnedOnly(true) must leave exactly one entry, and its card must be pool.get(0), the
        // only card held twice.
        filter.setOwnedOnly(true);
        shown = model.buildCardList();
        assertEquals(1, shown.size());
        assertEquals(pool.get(0).id, ((PackOverrides) shown.get(0)).card.id);
    }
}

/*
 * Walks through opening an owned pack: launch with the flag set to true, go back once, open the
 * draft page from the packs menu and tap the first pack in the grid. Opening must use up one
 * stored case and no coins, and the pack screen must add cards. Sell all must pay the coin value
 * shown on that screen, remove every new card, and replace the sell button with the follow-up
 * links.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cases.CaseRecord;
import app.cases.CaseRepository;
import app.menu.PacksMenuFragment;
import packs.PackTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MyPacksTest {

    /**
     * Sums count over all records, because one record stands for several cases of the same code.
     */
    private static int cases(CaseRepository inventory) {
        int n = 0;
        for (CaseRecord r : inventory.listCases()) n += r.count;
        return n;
    }

    @Test
    public void ownedPackOpensFreeAndItsCardsSellForTheShownValue() {
        Main2Activity a = Home.launch(true);
        a.onBackPressed();
        Home.idle();
        PackTestSupport.tap(PackTestSupport.page(a, PacksMenuFragment.class), R.id.menu_draft);

        CaseRepository inventory = a.getAppComponent().getInventory();
        int owned = cases(inventory);
        assertTrue(owned > 0);

        GridView grid = PackTestSupport.top(a).findViewById(R.id.gridview);
        long coins = a.getCoinsAmount();
        SquadManager cards = a.getAppComponent().getCardManager();
        int cardCount = cards.getSlotCount();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Home.idle();
        assertEquals(owned - 1, cases(inventory));
        assertEquals(coins, a.getCoinsAmount());
        // A tap on the top view moves on from the opening step, after which ShowPackFragment must
        // be current.
        PackTestSupport.top(a).performClick();
        Home.idle();

        assertTrue(a.getCurrentFragment() instanceof ShowPackFragment);
        int opened = cards.getSlotCount() - cardCount;
        assertTrue(opened > 0);

        String shown = ((android.widget.TextView) PackTestSupport.top(a).findViewById(R.id.coins_view)).getText().toString();
        // Keeps only the digits, so a value shown with separators parses as one whole number.
        int value = Integer.parseInt(shown.replaceAll("[^0-9]", ""));
        PackTestSupport.tap(PackTestSupport.top(a), R.id.sell_all);
        assertEquals(coins + value, a.getCoinsAmount());
        // Returning to cardCount shows that Sell all removed exactly the cards the pack added.
        assertEquals(cardCount, cards.getSlotCount());
        View page = PackTestSupport.top(a);
        assertEquals(View.VISIBLE, page.findViewById(R.id.goto_cards).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.goto_choose_starter_badge).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sell_all).getVisibility());
        PackTestSupport.tap(PackTestSupport.top(a), R.id.goto_my_packs);
        assertTrue(a.getCurrentFragment() instanceof PackListFragment);
    }
}

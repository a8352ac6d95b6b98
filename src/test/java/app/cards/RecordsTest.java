/*
 * Checks the records pages reached through the Others tab's help dialog, where about6 opens Best
 * pack and about7 opens Top 9. Best pack shows "No packs" until a pack has been filled with the
 * flag set to true. After that it shows the pack's count, formatted the way ViewHelper.formatCoins
 * formats it.
 */
package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.OthersMenuFragment;
import app.squad.CardGroup;
import app.ui.ViewHelper;
import packs.PackTestSupport;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private static String text(Main2Activity a, int id) {
        return ((TextView) PackTestSupport.top(a).findViewById(id)).getText().toString();
    }

    /**
     * Each call goes through the tab, the menu entry and the dialog item in turn, so the previous
     * page has to be left with onBackPressed and idle() before the next call.
     */
    private static void openRecords(Main2Activity a, int item) {
        Home.click(a, R.id.button5);
        PackTestSupport.tap(PackTestSupport.page(a, OthersMenuFragment.class), R.id.menu_help);
        PackTestSupport.tap(PackTestSupport.dialog(a), item);
    }

    @Test
    public void bestPackPageShowsTheBestOpenedPack() {
        Main2Activity a = Home.launch();
        openRecords(a, R.id.about6);
        assertEquals("Best pack", text(a, R.id.upper_name));
        assertEquals("No packs", text(a, R.id.card_grid_info));
        a.onBackPressed();
        Home.idle();

        // The fill the pack screen runs when a Silver Pack opens.
        SquadManager cards = a.getAppComponent().getCardManager();
        // fillSquad runs with the Silver Pack config, as the pack screen would. The returned group
        // must have flag set, and its count is the value the page shows afterwards.
        CardGroup pack = cards.fillSquad(a.getAppComponent().getRewards().getPack(PackTag.SILVER.getKey()), true);
        assertTrue(pack.flag);
        openRecords(a, R.id.about6);
        assertEquals("", text(a, R.id.card_grid_info));
        String coins = ((TextView) PackTestSupport.top(a).findViewById(R.id.coins_view).findViewById(R.id.value)).getText().toString();
        assertEquals(ViewHelper.formatCoins(pack.count), coins);
        a.onBackPressed();
        Home.idle();

        openRecords(a, R.id.about7);
        assertEquals("Top 9", text(a, R.id.upper_name));
    }
}

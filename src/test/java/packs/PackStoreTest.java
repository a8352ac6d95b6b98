/*
 * Buys packs through the store screens under Robolectric and checks the coins and owned items. buy
 * clicks a pack row in the shown list, presses the dialog's OK button and returns a text dump of
 * that dialog, which the refusal test searches for its message. The first test buys a Silver Pack
 * as a subscriber and expects 2,000 coins gone and nine new items. The second sets the balance one
 * coin below the England Pack price, then makes the collection look full by replacing
 * SquadManager's private slotsByCard map through reflection.
 */
package packs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import app.cards.PackItem;
import app.cards.SquadManager;
import app.cards.ShowPackFragment;
import app.core.CoinChangeReason;
import app.menu.PacksMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class PackStoreTest {

    /** Taps the pack at index in the shown pack list, then the dialog's buy button. */
    private static String buy(Main2Activity a, int index) {
        RecyclerView list = PackTestSupport.top(a).findViewById(R.id.list);
        list.getChildAt(index).performClick();
        Home.idle();
        View dialog = PackTestSupport.dialog(a);
        PackTestSupport.tap(dialog, R.id.ok_button);
        // The dump is taken after OK, so it holds whatever the dialog shows after the tap, such as
        // a refusal message.
        return ViewTree.dump(dialog);
    }

    @Test
    public void storeSellsAGroupPackForItsPriceAndShowsTheCards() {
        Main2Activity a = Home.launch(true);
        a.onBackPressed(); // leaves the starter pack screen a new subscriber gets
        Home.idle();
        PackTestSupport.tap(PackTestSupport.page(a, PacksMenuFragment.class), R.id.menu_packs);
        String store = Home.screen(a);
        assertTrue(store, store.contains("\"Lightning round\"") && store.contains("\"Classic packs\""));

        PackTestSupport.top(a).findViewById(R.id.cell1).findViewById(R.id.button2).performClick();
        Home.idle();
        String list = Home.screen(a);
        assertTrue(list, list.contains("#upper_name \"Classic packs\"") && list.contains("\"Silver Pack\""));

        SquadManager cards = a.getAppComponent().getCardManager();
        long coins = a.getCoinsAmount();
        // A pack slot holds a card or, now and then, a club badge.
        int owned = cards.getSlotCount() + cards.getClubItems().size();
        buy(a, 1); // Silver Pack, 2,000
        assertEquals(coins - 2000, a.getCoinsAmount());
        PackTestSupport.top(a).performClick(); // skips the walkout
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof ShowPackFragment);
        // The Silver Pack adds nine items counting both cards and badges, hence the combined
        // count.
        assertEquals(owned + 9, cards.getSlotCount() + cards.getClubItems().size());
    }

    @Test
    public void nationPackRefusedWithoutCoinsAndAtTheCardCap() throws Exception {
        Main2Activity a = Home.launch();
        // Non-subscribers reach the nation packs from the Store button.
        PackTestSupport.tap(PackTestSupport.page(a, PacksMenuFragment.class), R.id.menu_packs);
        String list = Home.screen(a);
        assertTrue(list, list.contains("#upper_name \"Nation packs\"") && list.contains("\"England Pack\""));
        View page = PackTestSupport.top(a);

        // Granting the negative difference sets the balance to exactly 6,999, one coin below the
        // 7,000 price; for example, a balance of 10,000 is granted -3,001.
        a.grantReward((int) -(a.getCoinsAmount() - 6999), CoinChangeReason.PACK_BUY);
        String dialog = buy(a, 0); // 7,000
        assertTrue(dialog, dialog.contains("Not enough coins."));
        assertEquals(6999, a.getCoinsAmount());
        // The same page is still on top, so the refusal did not navigate.
        assertEquals(page, PackTestSupport.top(a));

        // One more coin makes exactly 7,000, so the next refusal can only come from the card cap.
        a.grantReward(1, CoinChangeReason.QUICK_SELL);
        SquadManager cards = a.getAppComponent().getCardManager();
        Field field = SquadManager.class.getDeclaredField("slotsByCard");
        field.setAccessible(true);
        // size() is overridden to report 200000, so the cap check sees a full collection without
        // any cards being created.
        Map<Integer, PackItem> full = new LinkedHashMap<Integer, PackItem>() {
            @Override
            public int size() {
                return 200000;
            }
        };
        field.set(cards, full);
        dialog = buy(a, 0);
        assertTrue(dialog, dialog.contains("You can own at most 200000 cards."));
        // The balance is still 7,000 because the refused purchase charged nothing.
        assertEquals(7000, a.getCoinsAmount());
        assertEquals(page, PackTestSupport.top(a));
    }
}

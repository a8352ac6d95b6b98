/*
 * Checks the multisell page. After two copies each of three regular bronze cards are added, the
 * first tile shows 6 cards and 3 duplicates. Selling the duplicates then pays the coins offered in
 * the dialog and keeps one copy of each card.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import app.cards.SquadManager;
import app.data.Card;
import app.menu.MainMenuFragment;
import packs.PackTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MultisellTest {
    private static String text(View cell, int button) {
        return ((TextView) cell.findViewById(button).findViewById(R.id.cards_text)).getText().toString();
    }

    @Test
    public void duplicatesSellForTheOfferedCoinsAndOneCopyStays() {
        Main2Activity a = Home.launch();
        SquadManager cards = a.getAppComponent().getCardManager();
        List<Card> pool = a.getAppComponent().getPlayerPool().getPackCards();
        int bronze = 0;
        // Scans the pool in order and stops after three cards that are both bronze and regular,
        // skipping all others. If the pool holds fewer such cards, the counts below fail.
        for (Card card : pool) {
            if (bronze == 3) break;
            if (!card.isBronze() || !card.isRegular()) continue;
            cards.addCardById(card.id, false);
            cards.addCardById(card.id, false);
            bronze++;
        }
        Home.click(a, R.id.button1);
        PackTestSupport.tap(PackTestSupport.page(a, MainMenuFragment.class), R.id.menu_multisell);
        View page = PackTestSupport.top(a);
        assertEquals("6", text(page.findViewById(R.id.cell1), R.id.button1));
        assertEquals("3", text(page.findViewById(R.id.cell1), R.id.button2));
        assertEquals("0", text(page.findViewById(R.id.cell3), R.id.button2));
        assertEquals("0", text(page.findViewById(R.id.cell4), R.id.button2)); // plain cards aren't special

        // From here paused AsyncTasks run inline, so the sale finishes before the coin and slot
        // assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        long coins = a.getCoinsAmount();
        page.findViewById(R.id.cell1).findViewById(R.id.button2).performClick();
        Home.idle();
        View dialog = PackTestSupport.dialog(a);
        String offer = ((TextView) dialog.findViewById(R.id.sell_text)).getText().toString();
        // Removes everything up to the last " for " and then every non-digit, so only the price at
        // the end of the offer text is read.
        long offered = Long.parseLong(offer.replaceAll("^.* for ", "").replaceAll("[^0-9]", ""));
        assertTrue(offer, offered > 0);
        PackTestSupport.tap(dialog, R.id.ok_button);
        assertEquals(coins + offered, a.getCoinsAmount());
        // Three slots remain, one copy of each bronze card.
        assertEquals(3, cards.getSlotCount());
    }
}

/*
 * Walks a subscriber through the starter route: pick a nation's starter pack, open it, get past
 * the reveal to the result screen, choose a starter badge, and land with no page on top. Along the
 * way it checks the save's opened-pack count, the squad cards' nation and the badge added to the
 * club. A second launch then has to skip the route.
 */
package starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cards.InventoryEntry;
import app.cards.ShowPackFragment;
import app.core.SaveState;

@RunWith(RobolectricTestRunner.class)
public class StarterFlowTest {

    /** Subscriber route: no pack opened yet → starter pack, then starter badge, then home. */
    @Test
    public void newSubscriberOpensAStarterPackThenPicksABadge() {
        Main2Activity a = Home.launch(true);
        SaveState save = a.getPlayerProgress();
        assertTrue(a.getCurrentFragment() instanceof StarterPackFragment);

        // This is the third nation slot, and the squad check below expects nation id 18 on every
        // card it gives.
        tap(a, R.id.nation_container3);
        tap(a, R.id.open_button);
        // The pack reveal: skip or next until the result screen shows.
        for (int i = 0; i < 6 && !(a.getCurrentFragment() instanceof ShowPackFragment); i++) {
            // Each round clicks skip if it is visible, otherwise next. The loop ends on
            // ShowPackFragment or after six rounds, and the assert after the loop fails if the
            // result screen never showed.
            View top = a.getCurrentFragment().getView();
            View skip = top.findViewById(R.id.skip);
            View next = top.findViewById(R.id.next_button);
            if (skip != null && skip.getVisibility() == View.VISIBLE) skip.performClick();
            else if (next != null && next.getVisibility() == View.VISIBLE) next.performClick();
            Home.idle();
        }
        assertTrue(a.getCurrentFragment() instanceof ShowPackFragment);
        // This count also drives the last check: with one pack opened, a relaunch shows no starter
        // page.
        assertEquals(1, save.getOpenedPackCount());
        // The France starter pack (third slot) holds French players only.
        java.util.List<app.data.Card> cards = a.getAppComponent().getCardManager().getSquadCards();
        assertTrue(cards.size() > 0);
        for (app.data.Card card : cards) assertEquals(18, card.nationId);
        View result = a.getCurrentFragment().getView();
        // The starter result screen hides the Sell all button.
        assertEquals(View.GONE, result.findViewById(R.id.sell_all).getVisibility());

        tap(a, R.id.goto_choose_starter_badge);
        assertTrue(a.getCurrentFragment() instanceof StarterBadgeFragment);
        View badges = a.getCurrentFragment().getView();
        // The second badge's name is read before the tap so it can be compared with the preview
        // card and then with the club item.
        String picked = ((TextView) badges.findViewById(R.id.nation_container2).findViewById(R.id.name)).getText().toString();
        tap(a, R.id.nation_container2);
        assertEquals(picked, ((TextView) badges.findViewById(R.id.card).findViewById(R.id.name)).getText().toString());
        tap(a, R.id.next_button);

        // A null current fragment is how the test recognises the home screen.
        assertNull("back home", a.getCurrentFragment());
        int badgeId = save.getBadgeConv();
        boolean owned = false;
        // Every club entry with the saved badge id must carry the picked name. The owned flag
        // catches the case where no entry matches.
        for (InventoryEntry e : (java.util.List<InventoryEntry>) a.getAppComponent().getCardManager().getClubItems()) {
            if (e.item.id == badgeId) {
                owned = true;
                assertEquals(picked, e.item.name);
            }
        }
        assertTrue("the picked badge is in the club", owned);

        // The starter route is over once a pack was opened.
        Main2Activity again = Home.launch(true);
        // The earlier opened pack makes this launch start with no page on top.
        assertNull(again.getCurrentFragment());
    }

    /**
     * Looks the id up only in the view of the page on top. It fails with the resource name if the
     * view is missing, and throws a NullPointerException if no page is on top.
     */
    private static void tap(Main2Activity a, int id) {
        Fragment top = a.getCurrentFragment();
        View v = top.getView().findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        Home.idle();
    }
}

/*
 * Walks the Online tab's pro-player feature for a subscriber launched through OnlineSteps.
 * createProPlayer is the common start: saving on the create screen leads to the EventGroup edit
 * page. From there each test opens the shop, the tasks or the bonus tree. The shop tests read a
 * slot's name and price from its row and set the ProManager's points to refuse or allow a
 * purchase. They then check the toast, the points, the owned parts and the equipped kit.
 */
package com.solvenix.smoqgames26.renraNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.champions.OnlineSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.FullScreenDialog;
import app.menu.OnlineMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class ProPlayerTest {

    /**
     * Looks the id up only in the current fragment's view, so it must belong to the page now
     * shown. Idling afterwards lets the click's fragment transactions settle before the next
     * check.
     */
    private static void tapInPage(Main2Activity a, int id) {
        View v = a.getCurrentFragment().getView().findViewById(id);
        v.performClick();
        Home.idle();
    }

    private static void assertPage(Main2Activity a, Class<? extends Fragment> type) {
        // The current fragment's string is the failure message, so a failure names the page that
        // was actually shown.
        assertTrue(String.valueOf(a.getCurrentFragment()), type.isInstance(a.getCurrentFragment()));
    }

    /** Pro player for a subscriber with none in the cloud: the create screen; saving opens the edit screen. */
    private static Main2Activity createProPlayer() {
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_seasons_objectives2);
        // A subscriber with no pro player saved lands on the create screen first.
        assertPage(a, RenraNexLoadFragment.class);
        tapInPage(a, R.id.save_button);
        assertPage(a, EventGroup.class);
        return a;
    }

    @Test
    public void createdProPlayerIsKeptAndEdited() {
        Main2Activity a = createProPlayer();
        // Saving on the create screen stores a pro player in the card manager.
        assertFalse(a.getAppComponent().getCardManager().hasNoRenraNex());
        // One Back returns to the Online tab, whose menu now shows the pro player's card.
        a.onBackPressed();
        Home.idle();
        // After Back there is no current fragment, which leaves the Online tab itself showing.
        assertNull(a.getCurrentFragment());
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_seasons_objectives2);
        // With a pro player stored, the same menu entry skips the create screen and opens the edit
        // page directly.
        assertPage(a, EventGroup.class);
    }

    @Test
    public void shopRefusesAPartThePlayerCannotPayFor() {
        Main2Activity a = createProPlayer();
        tapInPage(a, R.id.shop_button);
        assertPage(a, RenraNexShopFragment.class);
        View page = a.getCurrentFragment().getView();
        TextView points = page.findViewById(R.id.suchCoinsCount);
        // A new pro player starts with no points, so the first slot cannot be paid for.
        assertEquals("0", points.getText().toString());
        // top_container is the first slot. Its parent row holds the slot's name and price views.
        View slot = page.findViewById(R.id.top_container);
        TextView name = ((View) slot.getParent()).findViewById(R.id.name_text);
        assertTrue(name.getText().length() > 0);
        slot.performClick();
        Home.idle();
        TextView toast = a.findViewById(R.id.toast_text);
        assertEquals(a.getString(R.string.not_enough_points), toast.getText().toString());
        // A refused purchase shows a toast and keeps the shop open, with no dialog on top.
        assertPage(a, RenraNexShopFragment.class);
    }

    @Test
    public void shopSellsAnAffordablePart() {
        Main2Activity a = createProPlayer();
        tapInPage(a, R.id.shop_button);
        RenraNexShopFragment shop = (RenraNexShopFragment) a.getCurrentFragment();
        View slot = shop.getView().findViewById(R.id.top_container);
        // The price comes from the slot's button text and is parsed as a long, so that text must
        // be plain digits.
        long price = Long.parseLong(((TextView) ((View) slot.getParent()).findViewById(R.id.ok_button_text)).getText().toString());
        // Setting points to exactly the price lets the purchase pass and leaves zero points
        // afterwards.
        a.getAppComponent().getTracker().getProManager().setPoints(price);
        int owned = a.getAppComponent().getTracker().getProManager().getParts().size();
        slot.performClick();
        Home.idle();
        FullScreenDialog dialog = (FullScreenDialog) shop.getParentFragmentManager().findFragmentByTag(FullScreenDialog.TAG);
        dialog.getView().findViewById(R.id.ok_button).performClick();
        Home.idle();
        TextView toast = a.findViewById(R.id.toast_text);
        assertEquals(a.getString(R.string.item_bought_sucessfully), toast.getText().toString());
        assertEquals(0L, a.getAppComponent().getTracker().getProManager().getPoints());
        assertEquals(owned + 1, a.getAppComponent().getTracker().getProManager().getParts().size());
        // The bought slot's row is hidden rather than removed, so its name can still be read
        // below.
        assertEquals(View.INVISIBLE, ((View) slot.getParent()).getVisibility());

        // Equipped on the edit page, the part shows its name in its kit slot.
        String bought = ((TextView) ((View) slot.getParent()).findViewById(R.id.name_text)).getText().toString();
        a.onBackPressed();
        Home.idle();
        // inventory1 opens the kit page. The loop below reads the name shown in each of its five
        // equipped slots.
        tapInPage(a, R.id.inventory1);
        java.util.List<String> equipped = new java.util.ArrayList<>();
        for (int id : new int[] {R.id.equipped_jersey, R.id.equipped_shorts, R.id.equipped_socks, R.id.equipped_shoes, R.id.equipped_ball}) {
            equipped.add(((TextView) a.getCurrentFragment().getView().findViewById(id).findViewById(R.id.name_text)).getText().toString());
        }
        assertTrue(equipped.toString(), equipped.contains(bought));
    }

    @Test
    public void tasksOfferAChoiceAndBonusesOpenTheSkillTree() {
        Main2Activity a = createProPlayer();
        tapInPage(a, R.id.tasks_button);
        assertPage(a, RenraNexTasksFragment.class);
        String screen = Home.screen(a);
        // Home.screen gives the visible text of the page, which also serves as the failure
        // message.
        assertTrue(screen, screen.contains(a.getString(R.string.choose_task)));
        a.onBackPressed();
        Home.idle();
        tapInPage(a, R.id.bonus_button);
        assertPage(a, app.bonus.BonusFragment.BonusTreeFragment.class);
    }
}

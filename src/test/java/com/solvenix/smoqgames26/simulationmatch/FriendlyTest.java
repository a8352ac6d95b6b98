/*
 * Drives the app under Robolectric from the More tab's "Draft master" entry for a non-subscriber,
 * through the squad page, into the friendly online menu, and checks where that menu's buttons
 * lead. openFriendlyMenu builds that starting state for every test. tapInPage clicks a view inside
 * the current fragment and then calls Home.idle, and assertPage checks the current fragment's
 * type. The tests cover three cases: a quick game reaching the search screen, a signed-out quick
 * game raising a dialog instead of navigating, and a friendly invitation written to Firestore's
 * Invitations collection that is listed under friendly invitations but not under trades.
 */
package com.solvenix.smoqgames26.simulationmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.champions.OnlineSteps;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.menu.OthersMenuFragment;
import app.trade2.TradesTab;
import dorravio.InvitationsFragment;
import app.squad3.SquadSlot;

@RunWith(RobolectricTestRunner.class)
public class FriendlyTest {

    /**
     * The lookup goes through the current fragment's own view, so the id must belong to the page
     * on screen; Home.idle runs after the click so the work the click started settles before the
     * caller asserts.
     */
    private static void tapInPage(Main2Activity a, int id) {
        a.getCurrentFragment().getView().findViewById(id).performClick();
        Home.idle();
    }

    private static void assertPage(Main2Activity a, Class<? extends Fragment> type) {
        // The fragment itself is the failure message, so a wrong page reports which page was
        // actually shown.
        assertTrue(String.valueOf(a.getCurrentFragment()), type.isInstance(a.getCurrentFragment()));
    }

    /** More tab, "Draft master" (non-subscriber): the squad, then Play opens the friendly menu. */
    private static Main2Activity openFriendlyMenu() {
        Main2Activity a = Home.launch();
        OnlineSteps.tapInTab(a, R.id.button5, OthersMenuFragment.class, R.id.menu_draftmaster);
        assertPage(a, SquadSlot.class);
        tapInPage(a, R.id.action_button);
        assertPage(a, signin.OnlineMenuFragment.class);
        return a;
    }

    @Test
    public void quickGameSearchesForAnOpponent() {
        Main2Activity a = openFriendlyMenu();
        tapInPage(a, R.id.button_quick_game);
        assertPage(a, SearchScreenFragment.class);
        // The queue took the request and the screen waits on its response document.
        android.widget.TextView status = a.getCurrentFragment().getView().findViewById(R.id.connecting_text);
        assertEquals(a.getString(R.string.draftmaster_connected), status.getText().toString());
    }

    @Test
    public void signedOutQuickGameAsksToSignIn() {
        Main2Activity a = openFriendlyMenu();
        OnlineSteps.signOut(a);
        // The menu fragment is captured after sign-out so the test can prove the tap kept that
        // same instance on screen instead of navigating.
        Fragment menu = a.getCurrentFragment();
        tapInPage(a, R.id.button_quick_game);
        // ShadowDialog.getLatestDialog gives null when no dialog was created, hence the null check
        // before isShowing.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        assertEquals(menu, a.getCurrentFragment());
    }

    @Test
    public void friendlyInvitationShowsOnlyInTheFriendlyInvitations() {
        Main2Activity a = openFriendlyMenu();
        Map<String, Object> invitation = new HashMap<>();
        invitation.put("name", "Rival FC");
        invitation.put("uid2", "other-player");
        // The invitation goes under the player's own invitation code, in its Friendly
        // subcollection, which is where the invitations page is expected to read it from.
        FirebaseFirestore.getInstance().collection("Invitations").document(a.getPlayerProgress().getInvitationCode(a.random))
                .collection("Friendly").document("i1").set(invitation);
        tapInPage(a, R.id.button_see_invitations);
        assertPage(a, InvitationsFragment.class);
        assertTrue(Home.screen(a).contains("Rival FC"));
        assertEquals(a.getString(R.string.accept),
                ((android.widget.TextView) a.getCurrentFragment().getView().findViewById(R.id.accept_button)).getText().toString());
        // Switching the same page to the trades variant must drop the friendly entry, showing
        // friendly invitations are not listed under the other kind.
        a.pushFragmentVariant(new TradesTab(a));
        Home.idle();
        assertPage(a, InvitationsFragment.class);
        assertTrue(!Home.screen(a).contains("Rival FC"));
    }
}

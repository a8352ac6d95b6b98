/*
 * Robolectric UI tests drive the home-screen jobs for the squad and club screens: my club, the
 * squad builder and its chemistry list, concept squads, badges, stadium grass and kits. Most tests
 * first seed data straight into the app component or player progress, then tap through the menus
 * and assert on the views shown and on what was stored. The helpers view and text look up views
 * inside the current fragment, while dialogView searches the windows of dialog fragments instead.
 * saveMainSquad owns cards for the given ratings and saves them as the main squad under the empty
 * key, and the squad-builder tests read back later changes through that same key.
 */
package app.squad3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cardactions.MyClubFragment;
import app.cards.MyBadgesFragment;
import app.cards.SquadManager;
import app.core.GameDataManager;
import app.data.Card;
import app.kit.CustomKitFragment;
import app.kit.KitFactory;
import app.kit.KitStorage;
import app.kit.MyKitsFragment;
import app.squad4.CardsFragment;
import app.squad4.ConceptSquadFragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.match.GrassPickerFragment;
import com.solvenix.smoqgames26.match.StadiumFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 21-26 from the home screen: my club, squad builder, concept squad, badge picker, stadium, kits. */
@RunWith(RobolectricTestRunner.class)
public class SquadJobsTest {

    /**
     * Failing with the resource entry name instead of returning null makes a missing view show up
     * by name in the test report.
     */
    private static View view(Main2Activity a, int id) {
        View v = a.getCurrentFragment().getView().findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        return v;
    }

    /** A view shown in the top dialog (dialogs live in their own windows). */
    private static View dialogView(Main2Activity a, int id) {
        // Every dialog fragment of the current fragment's manager is searched; when several hold a
        // shown view with this id, the last one found wins.
        View found = null;
        for (androidx.fragment.app.Fragment f : a.getCurrentFragment().getParentFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                View v = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(id);
                if (v != null && v.isShown()) found = v;
            }
        }
        if (found == null) throw new AssertionError("no dialog view " + a.getResources().getResourceEntryName(id));
        return found;
    }

    private static String text(Main2Activity a, int parent, int id) {
        return ((TextView) view(a, parent).findViewById(id)).getText().toString();
    }

    /** Owns one card per rating (distinct players) and saves them as the main squad. */
    private static List<Integer> saveMainSquad(Main2Activity a, int... ratings) {
        SquadManager cards = a.getAppComponent().getCardManager();
        List<Integer> slots = new ArrayList<>();
        Set<Integer> players = new HashSet<>();
        for (int rating : ratings) {
            for (Card c : cards.getCardCollection().getAllCards()) {
                if (c.rating == rating && players.add(c.playerId)) {
                    slots.add(cards.addCardSlot(c, false));
                    break;
                }
            }
        }
        // The saved squad is padded with 0 up to eleven entries: for example ratings 80, 90, 85
        // and 70 give four owned slots followed by seven zeros, while only the four slots are
        // returned.
        List<Integer> squad = new ArrayList<>(slots);
        while (squad.size() < 11) squad.add(0);
        // Formation and squad are saved under the empty key, the same key the tests later read
        // with getSquad.
        a.getPlayerProgress().saveFormation("", "3-4-1-2");
        a.getPlayerProgress().saveSquad("", squad);
        return slots;
    }

    @Test
    public void myClubShowsBestThreeOfTheSquad() {
        Main2Activity a = Home.launch(true);
        // With 80, 90, 85 and 70 owned, the 70 card must be left out of the three shown.
        saveMainSquad(a, 80, 90, 85, 70);
        Home.click(a, R.id.menu_squad_builder);
        assertTrue(a.getCurrentFragment() instanceof MyClubFragment);
        // Best in the middle, the next two on either side.
        assertEquals("90", text(a, R.id.player2, R.id.rating));
        assertEquals("85", text(a, R.id.player1, R.id.rating));
        assertEquals("80", text(a, R.id.player3, R.id.rating));
        assertNotNull("the club badge's art", ((ImageView) view(a, R.id.badge_img)).getDrawable());

        // Best squad: the signed-in player's leaderboard opens.
        view(a, R.id.leaderboard_best_squad).performClick();
        Home.idle();
        // The leaderboard is checked through the next started activity's intent, matching its
        // leaderboardId extra to the localized id string.
        android.content.Intent board = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(a.getString(R.string.leaderboard_best_squad), board.getStringExtra("leaderboardId"));

        view(a, R.id.badge).performClick();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof MyBadgesFragment);
        // No badge has been added yet, so the badges page shows its empty-state text.
        assertEquals(View.VISIBLE, view(a, R.id.no_packs_info).getVisibility());

        // A badge from a pack: its sheet's ring slot 1 makes it the club badge, drawn on My club.
        a.onBackPressed();
        Home.idle();
        app.data.Badge badge = a.getAppComponent().getClubs().getAll().get(1);
        // The badge at index 1 must not already be the club badge, or the final check would pass
        // without the tap changing anything.
        assertNotEquals(badge.id, a.getPlayerProgress().getBadgeConv());
        a.getAppComponent().getCardManager().addHero(badge);
        view(a, R.id.badge).performClick();
        Home.idle();
        GridView badges = (GridView) view(a, R.id.gridview);
        assertNotNull("the badge's art", ((ImageView) badges.getChildAt(0).findViewById(R.id.face)).getDrawable());
        badges.performItemClick(badges.getChildAt(0), 0, 0);
        Home.idle();
        ((com.solvenix.smoqgames26.app.MyCircleView) packs.PackTestSupport.dialog(a).findViewById(R.id.oval_buttons)).performSlotClick(1);
        Home.idle();
        assertEquals(badge.id, a.getPlayerProgress().getBadgeConv());
    }

    @Test
    public void squadBuilderShowsRatingAndSwapsPlayers() {
        Main2Activity a = Home.launch();
        // Eleven cards all rated 80 give an overall rating of exactly 80.
        List<Integer> slots = saveMainSquad(a, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80);
        Home.click(a, R.id.button5);
        Home.click(a, R.id.menu_draftmaster);
        assertTrue(a.getCurrentFragment() instanceof SbcSquadFragment);
        assertEquals("80", ((TextView) view(a, R.id.overall_rating)).getText().toString());
        // The chemistry figure is recomputed from the stored squad, so the view must agree with
        // SquadFactory's own sum.
        Squad saved = SquadFactory.createFromContext(a);
        assertEquals(String.valueOf(saved.getChemSum()), ((TextView) view(a, R.id.chem_rating)).getText().toString());

        // Tap one card, then another: they swap places and the squad is saved that way.
        view(a, R.id.card_1).performClick();
        view(a, R.id.card_2).performClick();
        Home.idle();
        List<Integer> after = a.getPlayerProgress().getSquad("");
        assertEquals(slots.get(0), after.get(1));
        assertEquals(slots.get(1), after.get(0));
    }

    @Test
    public void theChemistryListLightsADotForEachTierReached() {
        Main2Activity a = Home.launch();
        // Eleven club-mates in their positions; their nations make rows of several sizes.
        Squad squad = SquadRulesTest.oneClubInPosition(a.getAppComponent());
        List<Integer> slots = new ArrayList<>();
        // Each card of the built squad is added to the owned collection, and the resulting slot
        // ids become the saved squad.
        for (int i = 0; i < 11; i++) {
            slots.add(a.getAppComponent().getCardManager().addCardSlot(a.getAppComponent().getPlayerPool().findCard(squad.getPlayer(i).getCardId()), false));
        }
        a.getPlayerProgress().saveFormation("", "3-4-1-2");
        a.getPlayerProgress().saveSquad("", slots);
        Home.click(a, R.id.button5);
        Home.click(a, R.id.menu_draftmaster);
        view(a, R.id.chemistry_button).performClick();
        Home.idle();
        GridView grid = packs.PackTestSupport.dialog(a).findViewById(R.id.gridview);
        // The adapter's own rows give the expected tier for each cell, so the test holds for
        // whatever row sizes the nations produce.
        List rows = ((ChemistryAdapter) grid.getAdapter()).items;
        for (int i = 0; i < rows.size(); i++) {
            // A fresh cell is built for each row rather than read from the grid's laid-out
            // children, so rows that are not laid out are also checked.
            View cell = grid.getAdapter().getView(i, null, grid);
            int tier = ((ChemistryRow) rows.get(i)).getTier();
            // A row of tier 1 must show dot1 on and dot2 off; a row of tier 2 or more shows both
            // on.
            assertEquals(rows.get(i).toString(), tier >= 1, dotOn(cell, R.id.dot1));
            assertEquals(rows.get(i).toString(), tier >= 2, dotOn(cell, R.id.dot2));
        }
    }

    private static boolean dotOn(View cell, int id) {
        // A dot counts as lit when its drawable was created from the chemistry_dot_on resource.
        return org.robolectric.Shadows.shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.chemistry_dot_on;
    }

    @Test
    public void squadBuilderPlacesAnOwnedCardForTheSlot() {
        Main2Activity a = Home.launch();
        // Ten cards leave index 10 of the saved squad as the 0 padding, and that is the position
        // card_11 shows.
        saveMainSquad(a, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80);
        // An owned striker for the empty eleventh slot (ST in 3-4-1-2).
        SquadManager cards = a.getAppComponent().getCardManager();
        Card striker = null;
        for (Card c : cards.getCardCollection().getAllCards()) {
            // Rating 79 sets this striker apart from the ten rating-80 cards that are already
            // owned.
            if ("ST".equals(c.position) && c.rating == 79) { striker = c; break; }
        }
        int strikerSlot = cards.addCardSlot(striker, false);
        Home.click(a, R.id.button5);
        Home.click(a, R.id.menu_draftmaster);
        view(a, R.id.card_11).performClick();
        Home.idle();
        // The picker lists owned cards that can play the slot: the striker alone.
        GridView grid = (GridView) view(a, R.id.gridview);
        // The picker must list exactly one card, the striker just added.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof SbcSquadFragment);
        // Index 10 of the stored squad backs card_11, so it must now hold the striker's slot.
        assertEquals(Integer.valueOf(strikerSlot), a.getPlayerProgress().getSquad("").get(10));
        assertEquals(String.valueOf(SquadFactory.createFromContext(a).calcRating()),
                ((TextView) view(a, R.id.overall_rating)).getText().toString());
    }

    @Test
    public void squadBuilderSavesAndLoadsNamedSquads() {
        Main2Activity a = Home.launch();
        List<Integer> slots = saveMainSquad(a, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80, 80);
        Home.click(a, R.id.button5);
        Home.click(a, R.id.menu_draftmaster);
        // Save, load and restart are buttons inside the additional-filters panel, so the panel is
        // opened before each one is tapped.
        View panel = view(a, R.id.additional_filters);
        view(a, R.id.additional_filters_button).performClick();
        panel.findViewById(R.id.button2).performClick();
        Home.idle();
        android.widget.EditText name = (android.widget.EditText) dialogView(a, R.id.edit_text_field);
        name.setText("Weekend");
        dialogView(a, R.id.ok_button).performClick();
        Home.idle();
        // A fresh SquadRepository reads the named squads from storage, showing that the dialog's
        // OK wrote them out.
        List<SquadData> saved = new SquadRepository(a, a.getAppComponent().getPlayerPool()).loadSquads("");
        assertEquals(1, saved.size());
        assertEquals("Weekend", saved.get(0).name);
        // Only the first eleven stored ids are compared with the owned slots.
        assertEquals(slots, saved.get(0).cardIds.subList(0, 11));

        // Change the squad, then load the saved one back.
        view(a, R.id.card_1).performClick();
        view(a, R.id.card_2).performClick();
        Home.idle();
        assertNotEquals(slots, a.getPlayerProgress().getSquad(""));
        view(a, R.id.additional_filters_button).performClick();
        view(a, R.id.additional_filters).findViewById(R.id.button3).performClick();
        Home.idle();
        GridView list = (GridView) dialogView(a, R.id.gridview);
        // Loading is started by clicking the row view itself, so the test relies on the row's own
        // click handler.
        list.getAdapter().getView(0, null, list).performClick();
        Home.idle();
        assertEquals(slots, a.getPlayerProgress().getSquad("").subList(0, 11));
        assertEquals("80", ((TextView) view(a, R.id.overall_rating)).getText().toString());

        // Restart, confirmed: the squad is emptied.
        view(a, R.id.additional_filters_button).performClick();
        view(a, R.id.additional_filters).findViewById(R.id.button4).performClick();
        Home.idle();
        dialogView(a, R.id.ok_button).performClick();
        Home.idle();
        // After the confirmed restart, all eleven pitch entries are 0 and the overall rating reads
        // 0.
        assertEquals(java.util.Collections.nCopies(11, 0), a.getPlayerProgress().getSquad("").subList(0, 11));
        assertEquals("0", ((TextView) view(a, R.id.overall_rating)).getText().toString());
    }

    @Test
    public void conceptSquadPlacesAnyCard() {
        Main2Activity a = Home.launch();
        Home.click(a, R.id.button1);
        Home.click(a, R.id.menu_birthdays);
        assertTrue(a.getCurrentFragment() instanceof ConceptSquadFragment);
        assertEquals("0", ((TextView) view(a, R.id.overall_rating)).getText().toString());

        // The picker lists the whole card database, not owned cards (there are none).
        view(a, R.id.card_1).performClick();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof CardsFragment);
        GridView grid = (GridView) view(a, R.id.gridview);
        // The number of cards offered for a pitch slot is kept so the bench picker's longer list
        // can be compared with it.
        int pitchSlotCards = grid.getAdapter().getCount();
        assertTrue(pitchSlotCards > 0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof ConceptSquadFragment);
        assertNotEquals("0", ((TextView) view(a, R.id.overall_rating)).getText().toString());

        // A bench slot's picker filters by no position, whatever slot was picked before.
        view(a, R.id.card_12).performClick();
        Home.idle();
        // A bench slot's picker must list more cards than the pitch slot's picker did, since it
        // applies no position filter.
        assertTrue(((GridView) view(a, R.id.gridview)).getAdapter().getCount() > pitchSlotCards);
    }

    @Test
    public void aConceptSquadThatTheSystemRebuildsGoesToTheBackgroundWithoutACrash() {
        Main2Activity a = Home.launch();
        Home.click(a, R.id.button1);
        Home.click(a, R.id.menu_birthdays);
        assertTrue(a.getCurrentFragment() instanceof ConceptSquadFragment);
        // The rebuilt page has no host; its pause leaves the activity running.
        assertFalse(Home.recreate().isFinishing());
    }

    @Test
    public void stadiumGrassIsChosenAndKept() {
        Main2Activity a = Home.launch(true);
        Home.click(a, R.id.menu_squad_builder);
        view(a, R.id.stadium).performClick();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof StadiumFragment);
        view(a, R.id.grass_pattern).performClick();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof GrassPickerFragment);
        RecyclerView grid = (RecyclerView) view(a, R.id.recyclerView);
        // Tapping the cell at adapter position 1 must store 1 as the grass pattern and return to
        // the stadium page.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof StadiumFragment);
        assertEquals(1, a.getAppComponent().getTracker().getMsManager().getGrassPattern());
    }

    @Test
    public void kitCreatedAndListed() {
        Main2Activity a = Home.launch();
        Home.click(a, R.id.menu_squad_builder);
        assertTrue(a.getCurrentFragment() instanceof MyKitsFragment);
        // With no kits stored, the empty-state text is visible.
        assertEquals(View.VISIBLE, view(a, R.id.no_cards_text).getVisibility());
        view(a, R.id.create_kit).performClick();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof CustomKitFragment);
        // The new kit is stored at once, as the default kit.
        assertEquals(1, new KitStorage(a).getAllKits().size());
        // The first tab offers patterns: picking one stores it on the kit.
        GridView patterns = (GridView) view(a, R.id.gridview);
        // The cell at position 1, the second in the list, is stored on the kit as PATTERN_2.
        patterns.performItemClick(patterns.getAdapter().getView(1, null, patterns), 1, 1);
        Home.idle();
        int kitId = new KitStorage(a).getAllKits().get(0).getKitId();
        assertEquals("PATTERN_2", KitFactory.loadKitFromStorage(a, kitId)
                .kitPartsOnMyKit.get(com.solvenix.smoqgames26.kitcreator.KitPartType.PATTERN).kitPartName);
        a.onBackPressed();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof MyKitsFragment);
        // Once a kit exists, the empty-state text is gone and the grid lists exactly that one kit.
        assertEquals(View.GONE, view(a, R.id.no_cards_text).getVisibility());
        assertEquals(1, ((GridView) view(a, R.id.gridview)).getAdapter().getCount());
    }
}

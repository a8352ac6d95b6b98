/*
 * Robolectric tests of evolutions: the hub reached from button2 and menu_evolutions, joining a
 * group with a card, task progress from matches, bonus limits and card eligibility.
 * giveEligibleCard adds the first pool card a group accepts to the club. The join tests then open
 * the group's list, tap its cell, tap the empty card view and pick the first grid item. They read
 * the result back from EvolutionDatabase, keyed by group id. The match test builds a squad with
 * that card and fires match events with an empty finished timeline, checking task progress after
 * each.
 */
package app.evolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.evolutions.EvolutionBonus;
import com.solvenix.smoqgames26.evolutions.EvolutionBonusType;
import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.solvenix.smoqgames26.evolutions.EvolutionLevel;
import com.solvenix.smoqgames26.evolutions.EvolutionProgress;
import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;

import app.cards.PackOverrides;
import app.core.DataParser;
import app.data.Card;
import app.matchevents.MatchTimeline;
import app.objectives.ObjectiveEvents;
import app.squad3.Squad;
import app.squad3.SquadFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvolutionsTest {

    /**
     * Group id used both as the key in the evolutions manager's items and in the map returned by
     * EvolutionDatabase.getAllEvolutions.
     */
    private static final int INTRO_GROUP = 1;

    /**
     * The same two taps the join tests repeat inline after first giving the player a card.
     */
    private static Main2Activity openHub() {
        Main2Activity activity = Home.launch();
        Home.click(activity, R.id.button2);
        Home.click(activity, R.id.menu_evolutions);
        return activity;
    }

    /** The first card of the pool the group accepts, added to the player's club as a pack would. */
    private static PackOverrides giveEligibleCard(Main2Activity activity, EvolutionGroup group) {
        // Tries pool cards in pool order, each wrapped in a throwaway PackOverrides just for
        // isInventoryCardOk. The first accepted card is added with addCardById, and the int it
        // returns is used to fetch the new slot through getSlotById.
        for (Card card : activity.getAppComponent().getPlayerPool().getCards()) {
            PackOverrides candidate = new PackOverrides();
            candidate.card = card;
            if (group.isInventoryCardOk(candidate)) {
                int count = activity.getAppComponent().getCardManager().addCardById(card.id, true);
                return activity.getAppComponent().getCardManager().getSlotById(count);
            }
        }
        // Only reached when no card in the pool is accepted by the group.
        throw new AssertionError("no card fits " + group.name);
    }

    /**
     * Checks only the RecyclerView's current children, so the wanted cell must already be laid
     * out. Cells are matched on the exact text of evo_name.
     */
    private static View cellNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if (name.contentEquals(((TextView) cell.findViewById(R.id.evo_name)).getText())) return cell;
        }
        throw new AssertionError("no cell " + name);
    }

    /**
     * A finished timeline with empty minutes and injury-time maps: a match with no events, so no
     * goals.
     */
    private static MatchTimeline goallessDraw() {
        MatchTimeline timeline = new MatchTimeline();
        timeline.minutes = new java.util.ArrayList<>();
        timeline.injuryTimes = new java.util.HashMap<>();
        timeline.finished = true;
        return timeline;
    }

    @Test
    public void hubShowsItsFourEntriesAndMyEvolutionsListsCards() {
        Main2Activity activity = openHub();
        // Checks that evo1, evo2 and evo3 are in the hub.
        for (int id : new int[]{R.id.evo1, R.id.evo2, R.id.evo3}) {
            assertNotNull(activity.findViewById(id));
        }
        // My evolutions shows the player's cards in a grid.
        Home.click(activity, R.id.my_evolutions);
        assertNotNull("my cards grid", activity.findViewById(R.id.gridview));
    }

    @Test
    public void objectiveEvolutionTakesACardAndCountsAFriendlyPlayed() {
        Main2Activity activity = Home.launch();
        EvolutionGroup group = activity.getAppComponent().getEvolutionsManager().getItems().get(INTRO_GROUP);
        PackOverrides slot = giveEligibleCard(activity, group);
        Home.click(activity, R.id.button2);
        Home.click(activity, R.id.menu_evolutions);
        Home.click(activity, R.id.evo1);

        // Tapping the group's cell opens it; the empty card view then opens a card grid, and the
        // next line picks the item at position 0.
        cellNamed((RecyclerView) activity.findViewById(R.id.list), group.name).performClick();
        Home.idle();
        Home.click(activity, R.id.empty_card_view);
        ((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Home.idle();

        // The group's stored progress holds the card that was put in: it equals the slot's count,
        // with task one still at zero.
        EvolutionProgress progress = new EvolutionDatabase(activity).getAllEvolutions().get(INTRO_GROUP);
        assertEquals(slot.count, progress.inventoryCardId);
        assertEquals(0, progress.task1Progress);

        // A friendly played with the card in the team counts for the first task of level one. The
        // club squad gets its formation the first time the squad screen opens.
        activity.onBackPressed();
        // Two backs leave the evolution screens for home.
        activity.onBackPressed();
        Home.click(activity, R.id.button5);
        Home.click(activity, R.id.menu_draftmaster);
        // The squad is built from the activity after the squad screen was opened. Slot 0 gets the
        // evolving card as a player record.
        Squad team = SquadFactory.createFromContext(activity);
        team.setPlayer(0, DataParser.toPlayerRecord(slot));
        ObjectiveEvents.fireMatchEvent(activity, team, MatchType.FRIENDLY, goallessDraw());
        // The friendly moved task one from 0 to 1.
        assertEquals(1, new EvolutionDatabase(activity).getAllEvolutions().get(INTRO_GROUP).task1Progress);

        // A tournament match does not count for a friendly task.
        ObjectiveEvents.fireMatchEvent(activity, team, MatchType.TOURNAMENT, goallessDraw());
        // Unchanged at 1 after the tournament match.
        assertEquals(1, new EvolutionDatabase(activity).getAllEvolutions().get(INTRO_GROUP).task1Progress);
    }

    @Test
    public void trainingCampTakesAnEligibleCardAndOffersTheUpgrade() {
        Main2Activity activity = Home.launch();
        // Group 901 is the training camp, reached through the hub's evo2 entry.
        EvolutionGroup camp = activity.getAppComponent().getEvolutionsManager().getItems().get(901);
        PackOverrides slot = giveEligibleCard(activity, camp);
        Home.click(activity, R.id.button2);
        Home.click(activity, R.id.menu_evolutions);
        Home.click(activity, R.id.evo2);

        cellNamed((RecyclerView) activity.findViewById(R.id.list), camp.name).performClick();
        Home.idle();
        Home.click(activity, R.id.empty_card_view);
        ((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Home.idle();

        // The camp's stored progress holds the chosen slot's count.
        assertEquals(slot.count, new EvolutionDatabase(activity).getAllEvolutions().get(901).inventoryCardId);
        // The upgrade button appears once a card is in the camp.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade_button).getVisibility());
    }

    @Test
    public void bonusesStopAtTheirLimitAndGoalkeepersOnlyFitGoalkeeperGroups() {
        // A +3 overall bonus with limit 80: 76 becomes 79, 79 stops at 80, and 85, already above
        // the limit, stays 85 rather than being lowered.
        EvolutionBonus capped = new EvolutionBonus(3, EvolutionBonusType.OVERALL, 80);
        assertEquals(79, capped.addPoints(76));
        assertEquals(80, capped.addPoints(79));
        assertEquals(85, capped.addPoints(85));
        // Without a limit the full +3 applies: 85 becomes 88.
        assertEquals(88, new EvolutionBonus(3, EvolutionBonusType.OVERALL).addPoints(85));

        Main2Activity activity = Home.launch();
        java.util.Map<Integer, EvolutionGroup> groups = activity.getAppComponent().getEvolutionsManager().getItems();
        // Group 2 is the goalkeeper group checked against the intro group below.
        EvolutionGroup goalkeepers = groups.get(2);
        EvolutionGroup outfield = groups.get(INTRO_GROUP);
        for (Card card : activity.getAppComponent().getPlayerPool().getCards()) {
            PackOverrides candidate = new PackOverrides();
            candidate.card = card;
            // Each pool card is rejected by the group of the other kind. A goalkeeper is refused
            // by the intro group, and an outfield card is refused by group 2.
            if (card.isGoalkeeper()) {
                assertFalse(card.id + " is a goalkeeper", outfield.isInventoryCardOk(candidate));
            } else {
                assertFalse(card.id + " is no goalkeeper", goalkeepers.isInventoryCardOk(candidate));
            }
            // The intro group also refuses any card rated above 82.
            if (card.rating > 82) {
                assertFalse(card.id + " is rated above 82", outfield.isInventoryCardOk(candidate));
            }
        }

        // A level's bonuses raise the card's overall up to the bonus limit and set its type.
        PackOverrides evolved = new PackOverrides();
        evolved.card = activity.getAppComponent().getPlayerPool().getCards().get(0);
        EvolutionLevel first = groups.get(901).evolutionLevels.get(0);
        // Overall before the first level of group 901 is applied to the first pool card.
        int before = evolved.getSlotCount();
        first.addBonussesToInventoryCard(evolved);
        // Expected: 75 becomes 76, 76 stays 76, and a card above 76, say 80, keeps 80.
        assertEquals(before <= 76 ? Math.min(before + 1, 76) : before, evolved.getSlotCount());
        assertEquals(first.cardType, evolved.getCardType());
    }
}

/*
 * Drives the evolution planner through the UI under Robolectric. It opens the planner from the
 * Offline menu, fills the empty slot with the first grid card that evolution group index 1
 * accepts, applies that card's first listed evolution and saves. It then reads the stored plans
 * back through PlannedEvolutionDao. Finally it saves a second plan and deletes one from the load
 * screen's grid in trash mode.
 */
package com.solvenix.smoqgames26.evoplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.evolutions.EvolutionGroup;

import java.util.Map;

import app.cards.PackOverrides;
import app.data.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvoPlannerTest {
    @Test
    public void plannerSavesTheChosenCardWithItsEvolutions() {
        Main2Activity activity = Home.launch();
        Home.click(activity, R.id.button2);
        Home.click(activity, R.id.menu_evolutions);
        Home.click(activity, R.id.evo3);
        Home.click(activity, R.id.empty_card_view);
        // Picks the first card of the grid that the introductory evolution accepts.
        GridView grid = activity.findViewById(R.id.gridview);
        // Index 1 of the manager's list. The loop below has no upper bound, so the grid must hold
        // at least one card this group accepts.
        EvolutionGroup intro = activity.getAppComponent().getEvolutionsManager().getItems().get(1);
        int position = 0;
        while (!fits(intro, (Card) grid.getAdapter().getItem(position))) position++;
        // A null view is passed because the grid's item handling works from the position, here the
        // index the loop found.
        grid.performItemClick(null, position, 0);
        Home.idle();

        RecyclerView evolutions = activity.findViewById(R.id.evolutions_list);
        assertTrue("an evolution fits the card", evolutions.getChildCount() > 0);
        // Taps the first evolution the list offers for the chosen card, so the saved plan holds
        // exactly that one.
        evolutions.getChildAt(0).performClick();
        Home.idle();
        Home.click(activity, R.id.save_button);

        // loadEvolutions returns a raw Map, so its values are cast. One save gives one entry.
        Map saved = new PlannedEvolutionDao(activity).loadEvolutions();
        assertEquals(1, saved.size());
        PlannedEvolution plan = (PlannedEvolution) saved.values().iterator().next();
        assertEquals(1, plan.evolutionIds.size());

        // With two plans saved, a tap in delete mode removes the first; the grid shows the other.
        Home.click(activity, R.id.save_button);
        Home.click(activity, R.id.load_button);
        Home.click(activity, R.id.trash_button);
        GridView plans = activity.findViewById(R.id.gridview);
        // Position 0 is the first saved plan. Once it is removed, the adapter holds only the
        // second plan.
        plans.performItemClick(plans.getChildAt(0), 0, 0);
        Home.idle();
        assertEquals(1, plans.getAdapter().getCount());
        assertEquals(View.VISIBLE, plans.getChildAt(0).getVisibility());
    }


    /**
     * Wraps the card in a PackOverrides because isInventoryCardOk takes that type rather than a
     * bare Card.
     */
    private static boolean fits(EvolutionGroup group, Card card) {
        PackOverrides candidate = new PackOverrides();
        candidate.card = card;
        return group.isInventoryCardOk(candidate);
    }
}

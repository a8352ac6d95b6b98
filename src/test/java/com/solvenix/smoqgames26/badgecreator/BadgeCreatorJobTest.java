/*
 * Walks a subscribed player from the Online tab through the clan list and the badge creator, picks
 * the last shape in the shape grid, and checks that the saved badge names that shape. Views are
 * looked up inside the current fragment's view, so each step checks the page that is actually
 * showing.
 */
package com.solvenix.smoqgames26.badgecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.badge.BadgeHelper;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 27: Online tab → clans → create clan → change badge → pick a shape → the badge is kept. */
@RunWith(RobolectricTestRunner.class)
public class BadgeCreatorJobTest {

    private static View view(Main2Activity a, int id) {
        Fragment f = a.getCurrentFragment();
        // The lookup is limited to the fragment's view rather than the activity, so an id of the
        // same name on a page behind it cannot match.
        View v = f.getView().findViewById(id);
        // The error message gives the id's entry name and the fragment class, which shows which
        // page the test was on when the lookup failed.
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " in " + f.getClass().getName());
        return v;
    }

    @Test
    public void shapePickedInBadgeCreatorIsSaved() {
        // The subscriber flag is set before launch, because the badge flow here runs as a paid
        // player.
        Main2Activity a = Home.launch(true);
        Home.click(a, R.id.button4);
        Home.click(a, R.id.menu_fut_champions);
        // Not in a clan: the clan list offers to create one.
        view(a, R.id.ok_button).performClick();
        Home.idle();
        view(a, R.id.change_badge_button).performClick();
        Home.idle();
        assertTrue(a.getCurrentFragment().getClass().getName(), a.getCurrentFragment() instanceof BadgeCreatorController.BadgeCreatorFragment);

        GridView shapes = (GridView) view(a, R.id.gridview);
        // The last index tests the far end of the shape list. Positions count from zero but shape
        // names count from one, so with, for example, 8 shapes, index 7 is saved as SHAPE8.
        int last = shapes.getAdapter().getCount() - 1;
        // The item view is built fresh from the adapter instead of taken from the grid's children,
        // so the click works even if the last cell has not been laid out.
        shapes.performItemClick(shapes.getAdapter().getView(last, null, shapes), last, last);
        Home.idle();
        CustomBadge saved = BadgeHelper.loadSavedBadge(a);
        assertEquals("SHAPE" + (last + 1), saved.badgePartsOnMyBadge.get(BadgePartType.SHAPE).badgePartName);
    }
}

/*
 * Drives the achievements screen end to end under Robolectric. It launches the main activity,
 * opens the list from the Home tab's menu, and checks the title counter, one row's progress text
 * and what a tap on that row grants. The helpers look views up by id in whichever fragment is
 * current, so each call has to come after Home.idle() has let the last navigation settle. Progress
 * is raised by tracking a pack opening directly, and the list is then reopened so that it reads
 * the new count.
 */
package achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.achievements.AchievementType;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AchievementTracker;
import app.menu.MainMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    /**
     * Switches to the Home tab, then clicks the achievements entry of the first MainMenuFragment
     * among its child fragments. It fails at once if none is attached, because the later view
     * lookups would otherwise search some other page.
     */
    private static void openAchievements(Main2Activity a) {
        Home.click(a, R.id.button1);
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof MainMenuFragment) {
                f.getView().findViewById(R.id.menu_achivements).performClick();
                Home.idle();
                return;
            }
        }
        throw new AssertionError("no Home tab");
    }

    /**
     * Searches only the rows that the RecyclerView has laid out as children, not the whole
     * adapter, so a row scrolled out of view counts as missing and fails the test.
     */
    private static View row(Main2Activity a, String name) {
        RecyclerView list = a.getCurrentFragment().getView().findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    @Test
    public void listShowsProgressAndClaimsAReachedAchievementOnce() {
        Main2Activity a = Home.launch();
        openAchievements(a);
        assertTrue(a.getCurrentFragment() instanceof AchievementListFragment);
        int total = AchievementRegistry.getInstance().getAll().size();
        View title = a.getCurrentFragment().getView();
        assertEquals(a.getString(R.string.achievements) + " 0/" + total, text(title, R.id.upper_name));
        String opener = a.getString(R.string.achievement1_name);
        assertEquals("0/1", text(row(a, opener), R.id.progress_text));

        // Not reached yet: a tap grants nothing.
        int packsBefore = Home.packs(a);
        row(a, opener).performClick();
        Home.idle();
        assertEquals(packsBefore, Home.packs(a));

        // One opened pack reaches it: the tap grants its pack once.
        new AchievementTracker(a).track(AchievementType.PACK_OPEN);
        // Leaving the list and opening it again rebuilds its rows, so the count that the tracker
        // just stored shows as 1/1.
        a.onBackPressed();
        Home.idle();
        openAchievements(a);
        assertEquals("1/1", text(row(a, opener), R.id.progress_text));
        row(a, opener).performClick();
        Home.idle();
        assertEquals(packsBefore + 1, Home.packs(a));
        assertEquals(a.getString(R.string.achievements) + " 1/" + total, text(a.getCurrentFragment().getView(), R.id.upper_name));
        assertTrue(new StatusStore(a).isDone("open_pack_1"));
        // A second tap on the claimed row must leave the packs at packsBefore + 1, because the
        // claim is now marked done in StatusStore.
        row(a, opener).performClick();
        Home.idle();
        assertEquals(packsBefore + 1, Home.packs(a));
    }
}

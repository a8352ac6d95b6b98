/*
 * Drives the trade-level page inside a Robolectric-run app. openTradeLevel walks from the home
 * screen through the Online tab and the market to the trade-level page and returns it. The test
 * then pushes TradeLevelResult objects built by result() straight into a TradeLevelLoadListener
 * wired to that page's own views, and reads labels through text(). It checks the page while a task
 * is unfinished, then after the count reaches the total and the button is tapped.
 */
package app.trade;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.tradeLvl.TradeLevelResult;
import com.solvenix.smoqgames26.tradeLvl.TradeLevelTaskType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.OnlineMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class TradeLevelTest {

    /**
     * Each click is followed by Home.idle() so the fragment transaction has run before
     * getCurrentFragment is read; if homeFragment has no OnlineMenuFragment child, the test fails
     * with an AssertionError instead of a null cast.
     */
    private static TradeLevelFragment openTradeLevel(Main2Activity a) {
        Home.click(a, R.id.button4);
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof OnlineMenuFragment) {
                f.getView().findViewById(R.id.menu_market).performClick();
                Home.idle();
                a.getCurrentFragment().getView().findViewById(R.id.button_trade_lvl).performClick();
                Home.idle();
                return (TradeLevelFragment) a.getCurrentFragment();
            }
        }
        throw new AssertionError("no Online tab");
    }

    /**
     * Only level and task progress vary: maxLevel is fixed at 10 and the type at BUY, and a task
     * counts as done when count equals total, as in result(3, 5, 5).
     */
    private static TradeLevelResult result(int level, int count, int total) {
        TradeLevelResult r = new TradeLevelResult();
        r.level = level;
        r.maxLevel = 10;
        r.taskCount = count;
        r.taskTotal = total;
        r.tradeLevelTaskType = TradeLevelTaskType.BUY;
        return r;
    }

    private static String text(TradeLevelFragment f, int id) {
        return ((TextView) f.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void aFinishedTaskIsClaimedForTheNextLevel() {
        Main2Activity a = Home.launch();
        TradeLevelFragment page = openTradeLevel(a);
        // Building the listener by hand around the page's progress, error, title and container
        // views lets the test deliver results synchronously instead of waiting on a load.
        TradeLevelLoadListener listener = new TradeLevelLoadListener(new ScreenLoadCallback(page,
                page.rootView.findViewById(R.id.progress), page.rootView.findViewById(R.id.network_error_text),
                new TradeLevelClient(a), page.rootView.findViewById(R.id.upper_name), page.rootView.findViewById(R.id.main_container)));

        // Task in progress: its count is shown and the button cannot claim.
        listener.onResult(result(3, 2, 5));
        // For result(3, 2, 5) the buy-task string is formatted with the total, the count and the
        // total again: 5, 2, 5.
        assertEquals(a.getString(R.string.tradelvl_task_buy, 5, 2, 5), text(page, R.id.task_text_view));
        // The next-level figure is level plus one plus 84, so level 3 expects 88.
        assertEquals(a.getString(R.string.max_ovr_next_lvl, 3 + 1 + 84), text(page, R.id.max_trade_overall_text_next));
        // Before any claim the saved trade level equals the shown level 3.
        assertEquals(3, a.getAppComponent().getSaveGame().getTradeLevel());
        page.rootView.findViewById(R.id.task_button).performClick();
        Home.idle();
        // With 2 of 5 done, a tap claims nothing and the button stays visible.
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.task_button).getVisibility());

        // Task done: a tap claims the level (claimTradeLevel) and shows the level the server answers.
        listener.onResult(result(3, 5, 5));
        assertEquals(a.getString(R.string.click_to_level_up), text(page, R.id.task_text_view));
        page.rootView.findViewById(R.id.task_button).performClick();
        Home.idle();
        assertEquals(View.GONE, page.rootView.findViewById(R.id.task_button).getVisibility());
        assertEquals(View.GONE, page.rootView.findViewById(R.id.button_progress).getVisibility());
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.next_task_tomorrow).getVisibility());
        // The level label is compared to whatever level was saved after the claim, not to a fixed
        // number.
        assertEquals(text(page, R.id.lvl_text), String.valueOf(a.getAppComponent().getSaveGame().getTradeLevel()));
    }
}

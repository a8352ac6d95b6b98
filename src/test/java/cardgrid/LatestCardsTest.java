/*
 * Checks that cards given a caption in the player pool show on the latest-cards grid as one title
 * row followed by rows of up to three cards. The test launches the app, tags the first four pack
 * cards with a caption, opens the grid through the home button and a menu entry, and then reads
 * the grid's adapter and first child view.
 */
package cardgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.data.Card;
import app.menu.MainMenuFragment;
import packs.PackTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LatestCardsTest {
    @Test
    public void latestCardsShowTheTitleRowThenTheNewCardsThreeARow() {
        Main2Activity a = Home.launch();
        List<Card> pool = a.getAppComponent().getPlayerPool().getPackCards();
        List<Integer> ids = new ArrayList<>();
        // Four ids are used so the cards split unevenly: 4 cards at three per row give one full
        // row and one row of a single card, which the last two assertions check.
        for (int i = 0; i < 4; i++) ids.add(pool.get(i).id);
        // What the update importer does with the cards an update brings.
        a.getAppComponent().getPlayerPool().setCaption("New this week", ids);
        // The home button must be pressed first, so that the MainMenuFragment page is showing when
        // the menu entry is tapped.
        Home.click(a, R.id.button1);
        PackTestSupport.tap(PackTestSupport.page(a, MainMenuFragment.class), R.id.menu_seasons_objectives2);
        GridView grid = PackTestSupport.top(a).findViewById(R.id.gridview);
        // There are three adapter items: the caption item at position 0, then two card rows,
        // because 4 cards at three per row round up to 2 rows.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("New this week", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The card rows start at position 1 because position 0 holds the caption item.
        CardRow first = (CardRow) grid.getAdapter().getItem(1);
        CardRow second = (CardRow) grid.getAdapter().getItem(2);
        assertEquals(3, first.cards.size());
        assertEquals(1, second.cards.size());
    }
}

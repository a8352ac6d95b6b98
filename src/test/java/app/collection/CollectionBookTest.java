/*
 * Checks the collection page on the Home tab. The cards tile shows distinct owned cards out of the
 * pool's total, its button opens CollectionBookFragment with a non-empty grid, and the third tile
 * lists nations.
 */
package app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.ViewTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.data.Card;
import app.menu.MainMenuFragment;
import packs.PackTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CollectionBookTest {
    /**
     * Reads completed_text inside one button of one cell, following the nested ids that each tile
     * uses.
     */
    private static String owned(View page, int cell, int button) {
        return ((TextView) page.findViewById(cell).findViewById(button).findViewById(R.id.completed_text)).getText().toString();
    }

    @Test
    public void cardsTileCountsOwnedCardsAndOpensTheBook() {
        Main2Activity a = Home.launch();
        List<Card> pool = a.getAppComponent().getPlayerPool().getPackCards();
        int total = a.getAppComponent().getPlayerPool().getCount();
        for (int i = 0; i < 5; i++) a.getAppComponent().getCardManager().addCardById(pool.get(i).id, false);
        // The extra copy of the first card keeps the tile at 5, since the tile counts distinct
        // cards, not copies.
        a.getAppComponent().getCardManager().addCardById(pool.get(0).id, false); // a copy counts once
        Home.click(a, R.id.button1);
        PackTestSupport.tap(PackTestSupport.page(a, MainMenuFragment.class), R.id.menu_collection);
        View home = PackTestSupport.top(a);
        assertEquals("5/" + total, owned(home, R.id.cell1, R.id.button1));

        home.findViewById(R.id.cell1).findViewById(R.id.button1).performClick();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof CollectionBookFragment);
        android.widget.GridView grid = PackTestSupport.top(a).findViewById(R.id.gridview);
        assertTrue(grid.getAdapter().getCount() > 0);

        a.onBackPressed();
        Home.idle();
        // After going back to the home page, cell3's button opens the nations list. Its dumped
        // view tree must contain the quoted text England.
        PackTestSupport.top(a).findViewById(R.id.cell3).findViewById(R.id.button1).performClick(); // nations
        Home.idle();
        String nations = ViewTree.dump(PackTestSupport.top(a));
        assertTrue(nations, nations.contains("\"England\""));
    }
}

/*
 * Robolectric tests of what happens when the main activity starts: which starter cases a first
 * launch puts in the inventory, and how a stored start-up message is shown. The first test
 * launches twice and checks that the second launch leaves the case counts unchanged. The second
 * test stores a message with an image and a link through AdditionalMessageDao, clicks the image
 * and checks the opened view intent, the dismissed dialog and that the stored message is gone. The
 * helper findImage searches the dialog's views and the helper cases turns the inventory into a
 * map.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.updatechecker.AdditionalMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.cards.PackTag;
import app.cases.CaseRecord;
import messages.AdditionalMessageDao;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstStartGivesTheFiveStarterCasesOnlyOnce() {
        Main2Activity a = Home.launch();
        // The launch itself consumes the first start, so the flag is already false when the test
        // reads it.
        assertFalse(a.getPlayerProgress().isFirstStart());
        Map<String, Integer> cases = cases(a);
        // Five cases in four entries: gold counts 2, the other three count 1 each, so the map size
        // below is 4, not 5.
        assertEquals(Integer.valueOf(2), cases.get(PackTag.GOLD.getKey()));
        assertEquals(Integer.valueOf(1), cases.get(PackTag.ALLGOLD.getKey()));
        assertEquals(Integer.valueOf(1), cases.get(PackTag.PLUS_80.getKey()));
        assertEquals(Integer.valueOf(1), cases.get(PackTag.PLUS_81.getKey()));
        assertEquals(4, cases.size());
        // Not a subscriber: no starter pack screen on top of home.
        assertNull(a.getCurrentFragment());

        // A second launch in the same test must not grant the starter cases again, so the whole
        // map must equal the first one.
        Main2Activity again = Home.launch();
        assertEquals(cases, cases(again));
    }

    @Test
    public void startUpMessageIsShownUntilDismissedAndItsImageOpensTheLink() {
        // The message is written to the DAO before launch, so it is already stored when the
        // activity starts.
        AdditionalMessageDao dao = new AdditionalMessageDao(RuntimeEnvironment.getApplication());
        AdditionalMessage message = new AdditionalMessage();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 ARGB bitmap compressed to PNG at quality 100 gives real image bytes for the
        // message.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        message.messageImg = png.toByteArray();
        message.messageLink = "https://example.com/news";
        dao.insert(message);

        Main2Activity a = Home.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ImageView image = findImage(dialog.getWindow().getDecorView());
        image.performClick();
        Home.idle();
        // The image click is expected to start an activity; getNextStartedActivity returns the
        // intent it recorded.
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/news", opened.getDataString());
        assertFalse(dialog.isShowing());
        // Dismissing the dialog removes the message, so the DAO returns null rather than the same
        // message again.
        assertNull("seen once dismissed", dao.getMessage());

        // Reset so that getLatestDialog only sees dialogs opened by the next launch; without it
        // the old dialog would still be returned.
        ShadowDialog.reset();
        Home.launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Depth-first search for the first ImageView that has a click listener; image views without a
     * listener are passed over, and null comes back if none is found.
     */
    private static ImageView findImage(android.view.View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) return (ImageView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ImageView found = findImage(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Maps each case code to its count; if two records shared a code, the later one would
     * overwrite the earlier.
     */
    private static Map<String, Integer> cases(Main2Activity a) {
        Map<String, Integer> result = new HashMap<>();
        for (CaseRecord r : a.getAppComponent().getInventory().listCases()) {
            result.put(r.caseCode, r.count);
        }
        return result;
    }
}

package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import achievements.StatusStore;

@RunWith(RobolectricTestRunner.class)
public class AchievementPopupTest {

    /** Coin tiers 250,000 and 500,000: announced once at their threshold, one pop-up at a time. */
    @Test
    public void coinTiersAreAnnouncedAtTheirThresholdInQueueOrder() {
        Main2Activity a = Home.launch();
        TextView title = a.findViewById(R.id.text);
        TextView desc = a.findViewById(R.id.desc_text);
        StatusStore status = new StatusStore(a);

        a.grantReward(199_999, CoinChangeReason.ACHIEVEMENT);
        assertFalse("249,999 is below the first tier", status.isPending("credits_1"));
        assertEquals("", title.getText().toString());

        a.grantReward(1, CoinChangeReason.ACHIEVEMENT);
        assertTrue(status.isPending("credits_1"));
        assertEquals(a.getString(R.string.achievement9_name), title.getText().toString());
        assertEquals(a.getString(R.string.achievement_unlocked), desc.getText().toString());

        // Reached while the first pop-up is on screen: waits for it.
        a.grantReward(250_000, CoinChangeReason.ACHIEVEMENT);
        assertTrue(status.isPending("credits_2"));
        assertEquals(a.getString(R.string.achievement9_name), title.getText().toString());
        // A tap on the pop-up opens the achievements list and lets the next one in.
        Home.click(a, R.id.toast_top_sheet);
        assertNotNull(a.getCurrentFragment());
        assertEquals(a.getString(R.string.achievement10_name), title.getText().toString());

        // Nothing new: no third pop-up, and a pending tier is not announced again.
        Home.idle();
        a.grantReward(1, CoinChangeReason.ACHIEVEMENT);
        assertEquals(a.getString(R.string.achievement10_name), title.getText().toString());
        assertFalse(status.isPending("credits_3"));
    }
}

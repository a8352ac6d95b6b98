/*
 * Checks two items of the main menu tab. The rewarded-video item opens a confirmation dialog that
 * grants 10,000 coins on top of the 50,000 start and tallies them as a social reward. The rate
 * item starts a store view intent for the app's own package.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.CoinChangeReason;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void rewardedVideoGivesTenThousandCoins() {
        Main2Activity a = Home.launch();
        Home.click(a, R.id.button1);
        View menu = MenuTestSupport.page(a, MainMenuFragment.class);
        // The menu label already states the reward as "10k".
        assertEquals("Watch a video: 10k coins", ((TextView) menu.findViewById(R.id.reward_menu_text)).getText().toString());

        MenuTestSupport.tap(menu, R.id.menu_rewarded_video);
        View dialog = MenuTestSupport.dialog(a);
        // The dialog text receives the amount in thousands (10), while the button shows the full
        // 10000.
        assertEquals(a.getString(R.string.reward_video_watch, 10), ((TextView) dialog.findViewById(R.id.decision_text)).getText().toString());
        assertEquals("10000", ((TextView) dialog.findViewById(R.id.ok_button_text)).getText().toString());
        MenuTestSupport.tap(dialog, R.id.ok_button);

        // The 50,000 start plus 10,000 gives 60,000, both in the activity's balance and in the
        // formatted label.
        assertEquals(60000L, a.getCoinsAmount());
        assertEquals("60,000", ((TextView) a.findViewById(R.id.suchCoinsCount)).getText().toString());
        // The tracker's per-reason tally must hold exactly the 10,000 under SOCIAL_REWARD.
        assertEquals(10000L, a.getAppComponent().getTracker().getKsdManager().getCounts().get(CoinChangeReason.SOCIAL_REWARD));
        ViewGroup sheet = a.findViewById(R.id.dialog_content);
        assertEquals("the reward is shown in the sheet", 1, sheet.getChildCount());
    }

    @Test
    public void rateAppOpensTheStorePage() {
        Main2Activity a = Home.launch();
        Home.click(a, R.id.button1);
        MenuTestSupport.tap(MenuTestSupport.page(a, MainMenuFragment.class), R.id.menu_rate_this_app);
        // Robolectric records started activities instead of running them. The next one must be a
        // VIEW of the market URI built from the package name.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), intent.getDataString());
    }
}

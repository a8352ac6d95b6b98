/*
 * Checks rules that need no screen: how UserPrefs credits coins for each CoinChangeReason and
 * keeps its totals, how GameStatsPrefs reports an expired trial in and out of demo mode, and that
 * the manifest declares one service for push message events.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.solvenix.smoqgames26.app.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void walletCreditsUnderCappedReasonsOnlyAndKeepsTotalsPerReason() {
        Context app = RuntimeEnvironment.getApplication();
        UserPrefs wallet = new UserPrefs(app);
        wallet.load();
        // A fresh store loads with 50,000 coins, the starting balance that the expected sum below
        // builds on.
        assertEquals(50_000L, wallet.getCoinBalance());

        wallet.add(1_000, CoinChangeReason.QUICK_SELL);
        wallet.add(-3_000, CoinChangeReason.PACK_BUY);
        // A single credit is cut to its reason's cap.
        wallet.add(CoinChangeReason.SOCIAL_REWARD.getCap() + 5, CoinChangeReason.SOCIAL_REWARD);
        // Spending-only reasons credit nothing.
        wallet.add(7_000, CoinChangeReason.MARKET_BUY);
        // 50,000 + 1,000 − 3,000 + the social cap = 48,000 + cap. The extra 5 over the cap and the
        // 7,000 market credit are not counted.
        long expected = 50_000L + 1_000 - 3_000 + CoinChangeReason.SOCIAL_REWARD.getCap();
        assertEquals(expected, wallet.getCoinBalance());

        // Totals are kept per reason, and MARKET_BUY is present with 0 even though its credit was
        // refused.
        Map counts = wallet.getCounts();
        assertEquals(1_000L, counts.get(CoinChangeReason.QUICK_SELL));
        assertEquals(-3_000L, counts.get(CoinChangeReason.PACK_BUY));
        assertEquals(0L, counts.get(CoinChangeReason.MARKET_BUY));

        // The balance is kept: a fresh load reads it back.
        UserPrefs reloaded = new UserPrefs(app);
        reloaded.load();
        assertEquals(expected, reloaded.getCoinBalance());
    }

    @Test
    public void trialCheckIsOffOnlyInTheDemo() {
        GameStatsPrefs stats = new GameStatsPrefs(RuntimeEnvironment.getApplication());
        stats.load();
        assertTrue(GameStatsPrefs.isDemo);
        assertFalse(stats.isTrialExpired());
        // isDemo is static and shared by every test, so the finally block sets it back to true
        // even when an assertion fails.
        GameStatsPrefs.isDemo = false;
        try {
            assertTrue("the stored flag defaults to expired", stats.isTrialExpired());
            // The false value stored through setClFlag must survive a fresh load, so the reloaded
            // store reports the trial as not expired.
            stats.setClFlag(false);
            GameStatsPrefs reloaded = new GameStatsPrefs(RuntimeEnvironment.getApplication());
            reloaded.load();
            assertFalse(reloaded.isTrialExpired());
        } finally {
            GameStatsPrefs.isDemo = true;
        }
    }

    @Test
    public void messagingServiceIsDeclaredForPushMessages() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves services for the messaging event intent, limited to this package. Exactly one
        // must match, and it must be MyFirebaseMessagingService.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
    }
}

package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Consent not required → ads start: banner in the bottom slot, full-screen ads loaded. */
    @Test
    public void consentChainStartsTheBannerAndAdsAndInterstitialsKeepTheirCooldown() {
        Main2Activity a = Home.launch();
        ViewGroup down = a.findViewById(R.id.ad_view_container_down);
        assertEquals(View.GONE, a.findViewById(R.id.ad_view_container_up).getVisibility());
        assertEquals(1, down.getChildCount());
        assertTrue(down.getChildAt(0) instanceof AdView);
        assertTrue(a.isRewardReady());

        // The cooldown runs from the start of the activity: no interstitial right away.
        assertFalse(a.showAdIfAllowed());
        // Shown directly, the loaded interstitial plays once; after it is dismissed a new one is
        // loaded, while the cooldown starts again.
        assertTrue(a.showInterstitial());
        Home.idle();
        assertFalse(a.showAdIfAllowed());
        assertTrue(a.showInterstitial());
    }

    /** The server's direction flag, once stored, puts the banner at the top. */
    @Test
    public void storedDirectionPutsTheBannerOnTop() {
        SettingsStore2.setDirectionOn(RuntimeEnvironment.getApplication(), true);
        Main2Activity a = Home.launch();
        ViewGroup up = a.findViewById(R.id.ad_view_container_up);
        assertEquals(View.VISIBLE, up.getVisibility());
        assertTrue(up.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, a.findViewById(R.id.ad_view_container_down).getVisibility());
    }
}

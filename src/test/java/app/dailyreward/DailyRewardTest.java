/*
 * A Robolectric test of the daily reward dialog, reached from the home tab button5 and then the
 * draft challenges entry of the More menu. After noting the pack count, it takes the doubled
 * option and checks the toast, the closed dialog, the pack gain and the achievement counter. It
 * then taps the normal option of the same dialog to check that nothing more is granted.
 */
package app.dailyreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.achievements.AchievementType;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import achievements.CounterStore;
import app.menu.OthersMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class DailyRewardTest {

    /**
     * Looks for the entry in the OthersMenuFragment child of the home fragment, because the id is
     * searched in that tab's own view. It returns the latest dialog after idling, and throws when
     * that tab is not among the children.
     */
    private static Dialog openDailyReward(Main2Activity a) {
        Home.click(a, R.id.button5);
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof OthersMenuFragment) {
                f.getView().findViewById(R.id.menu_draft_challenges).performClick();
                Home.idle();
                return ShadowDialog.getLatestDialog();
            }
        }
        // Reached only when no child fragment is an OthersMenuFragment.
        throw new AssertionError("no More tab");
    }


    /**
     * Reads the activity's shared toast view, so it returns the last message shown even after the
     * dialog is closed.
     */
    private static String toast(Main2Activity a) {
        return ((TextView) a.findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void dayRewardIsClaimedOnceDoubledAfterTheAd() {
        Main2Activity a = Home.launch();
        Dialog dialog = openDailyReward(a);
        assertTrue(dialog.isShowing());
        // container2 must be visible for the reward options to be tapped below.
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.container2).getVisibility());
        String desc = ((TextView) dialog.findViewById(R.id.normal_reward_desc)).getText().toString();
        assertFalse(desc.isEmpty());
        // Baseline for the pack count, so the gain can be checked as a difference.
        int before = Home.packs(a);

        // The rewarded ad (stand-in) plays, then the doubled reward is granted and the dialog closes.
        dialog.findViewById(R.id.double_reward_container).performClick();
        Home.idle();
        assertEquals(a.getString(R.string.double_reward_added), toast(a));
        assertFalse(dialog.isShowing());
        // Doubled reward: two packs over the baseline.
        assertEquals(before + 2, Home.packs(a));
        // A fresh CounterStore reads the stored count, so exactly one claim was recorded.
        assertEquals(1, new CounterStore(a).getCount(AchievementType.DAILY_REWARDS_CLAIMED));
        // The claim is made once: the normal option of the same dialog grants nothing more.
        dialog.findViewById(R.id.normal_reward_container).performClick();
        Home.idle();
        // Still two over the baseline after the second tap.
        assertEquals(before + 2, Home.packs(a));
    }
}

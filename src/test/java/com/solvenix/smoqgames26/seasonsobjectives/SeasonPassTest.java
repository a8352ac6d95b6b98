/*
 * Exercises the season pass page opened from the Offline menu's totw entry. The page is a
 * ViewPager2 whose tab 0 is SeasonRewardsFragment and tab 1 SeasonObjectiveGroupFragment.
 * Fragments are located by a recursive search of the fragment managers, and the pager by a search
 * of the view tree. The tests cover the premium pass purchase against the coin balance and an
 * unfinished objective group that opens its detail page without paying out. They also cover a
 * level reward unlocked by season points, which pays packs only once. State is read through
 * SeasonObjectivesManager for season 1.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.CoinChangeReason;
import app.dialog.FullScreenDialog;
import app.menu.OfflineMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class SeasonPassTest {

    /**
     * Looks for the Offline menu only among the home fragment's child fragments. If it is absent,
     * the test fails with an AssertionError instead of returning null.
     */
    private static SeasonRewardsFragment openSeason(Main2Activity a) {
        Home.click(a, R.id.button2);
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof OfflineMenuFragment) {
                f.getView().findViewById(R.id.menu_totw).performClick();
                Home.idle();
                // The page remembers its last tab: start on the rewards tab.
                findPager(a.getCurrentFragment().getView()).setCurrentItem(0);
                Home.idle();
                // The rewards page lives in the pager's child managers, which is why the search
                // starts recursively from the activity's manager.
                return (SeasonRewardsFragment) find(a.getSupportFragmentManager(), SeasonRewardsFragment.class);
            }
        }
        throw new AssertionError("no Offline tab");
    }

    /**
     * Depth-first search that tests each fragment before its children. Only an added fragment
     * counts, so an instance a manager holds but has not added is passed over. Returns null when
     * nothing matches.
     */
    private static Fragment find(FragmentManager m, Class<?> type) {
        for (Fragment f : m.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Taps Buy, then confirms in the dialog. */
    private static void buyPass(Main2Activity a, SeasonRewardsFragment page) {
        page.getView().findViewById(R.id.buy_season_button).performClick();
        Home.idle();
        // The confirmation dialog is found by class through the same recursive search.
        FullScreenDialog dialog = (FullScreenDialog) find(a.getSupportFragmentManager(), FullScreenDialog.class);
        dialog.getView().findViewById(R.id.ok_button).performClick();
        Home.idle();
    }

    private static String toast(Main2Activity a) {
        return ((TextView) a.findViewById(R.id.toast_text)).getText().toString();
    }


    @Test
    public void premiumPassIsBoughtWithCoinsOnlyWhenTheyAreEnough() {
        Main2Activity a = Home.launch();
        SeasonRewardsFragment page = openSeason(a);
        SeasonObjectivesManager manager = a.getAppComponent().getSeasonObjectivesManager();
        // The value getSeasonId(1) returns is treated as the pass price. The button shows it with
        // the default locale's digit grouping, for example 150000 as "150,000".
        int price = manager.getSeasonId(1);
        assertEquals(String.format("%,d", price), ((TextView) page.getView().findViewById(R.id.ok_button_text)).getText().toString());
        long coins = a.getCoinsAmount();
        // The starting balance must be below the price so that the first attempt is refused.
        assertTrue(coins < price);

        buyPass(a, page);
        assertEquals(a.getString(R.string.not_enough_coins), toast(a));
        assertEquals(coins, a.getCoinsAmount());
        assertFalse(manager.isBonusClaimed(1));

        // Grants exactly the price. Because the balance then returns to its starting value, the
        // purchase below must have charged precisely that price.
        a.grantReward(price, CoinChangeReason.SEASONS);
        buyPass(a, page);
        assertEquals(coins, a.getCoinsAmount());
        assertTrue(manager.isBonusClaimed(1));
        // Once the pass is owned, the premium label replaces the buy button.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.premium_text).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.buy_season_button).getVisibility());
    }

    @Test
    public void anUnfinishedObjectiveGroupOpensInsteadOfBeingClaimed() {
        Main2Activity a = Home.launch();
        openSeason(a);
        ViewPager2 pager = findPager(a.getCurrentFragment().getView());
        // Tab 1 holds the objective groups.
        pager.setCurrentItem(1);
        Home.idle();
        SeasonObjectiveGroupFragment groups = (SeasonObjectiveGroupFragment) find(a.getSupportFragmentManager(), SeasonObjectiveGroupFragment.class);
        View firstGroup = ((RecyclerView) groups.getView().findViewById(R.id.list)).getChildAt(0);
        // "0/1" means none of the group's single objective is done, so a tap must open the group
        // rather than claim it.
        assertEquals("0/1", ((TextView) firstGroup.findViewById(R.id.progress_text)).getText().toString());
        String name = ((TextView) firstGroup.findViewById(R.id.name)).getText().toString();
        int before = Home.packs(a);
        firstGroup.performClick();
        Home.idle();
        assertTrue(a.getCurrentFragment() instanceof SeasonObjectiveDetailFragment);
        assertEquals(name, ((TextView) a.getCurrentFragment().getView().findViewById(R.id.upper_name)).getText().toString());
        assertTrue(((RecyclerView) a.getCurrentFragment().getView().findViewById(R.id.list)).getChildCount() > 0);
        assertEquals(before, Home.packs(a));
        // Nothing is stored for season 1 after the tap, confirming no claim was recorded.
        assertEquals(0, a.getAppComponent().getSeasonObjectivesManager().getStoredLong(a, 1));
    }

    /**
     * Depth-first over the view tree that returns the first ViewPager2 found, or null if there is
     * none.
     */
    public static ViewPager2 findPager(View v) {
        if (v instanceof ViewPager2) return (ViewPager2) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager2 p = findPager(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void seasonXpUnlocksALevelWhoseRewardIsClaimedOnce() {
        Main2Activity a = Home.launch();
        SeasonObjectivesManager manager = a.getAppComponent().getSeasonObjectivesManager();
        SeasonRewardsFragment page = openSeason(a);
        View firstRow = ((RecyclerView) page.getView().findViewById(R.id.list)).getChildAt(0);
        int before = Home.packs(a);
        // Not enough XP yet: the free reward of level 1 cannot be claimed.
        firstRow.findViewById(R.id.reward_container_2).performClick();
        Home.idle();
        assertEquals(before, Home.packs(a));
        assertFalse(manager.isRewardClaimed(1, 1, false));

        SeasonRewardRow level1 = (SeasonRewardRow) manager.getSeasonBonusRewards(1).get(0);
        // Points are granted through the manager rather than the UI, using level 1's level value
        // as the amount.
        manager.grantPoints(a, level1.level, 1);
        // Back and reopen so the list binds its rows again with the new points. The row held from
        // before would still show the locked state.
        a.onBackPressed();
        Home.idle();
        page = openSeason(a);
        firstRow = ((RecyclerView) page.getView().findViewById(R.id.list)).getChildAt(0);
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.claim_reward_2).getVisibility());
        firstRow.findViewById(R.id.reward_container_2).performClick();
        Home.idle();
        assertTrue(manager.isRewardClaimed(1, 1, false));
        // A successful claim opens RewardFragment and adds packs.
        assertTrue(a.getCurrentFragment() instanceof RewardFragment);
        int after = Home.packs(a);
        assertTrue(after > before);

        a.onBackPressed();
        Home.idle();
        page = openSeason(a);
        ((RecyclerView) page.getView().findViewById(R.id.list)).getChildAt(0).findViewById(R.id.reward_container_2).performClick();
        Home.idle();
        assertEquals(after, Home.packs(a));
        // Without the pass, the premium reward of the same level opens the buy dialog instead.
        assertFalse(manager.isRewardClaimed(1, 1, true));
    }
}

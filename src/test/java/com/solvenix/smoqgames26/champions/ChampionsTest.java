package com.solvenix.smoqgames26.champions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.menu.OnlineMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class ChampionsTest {

    @Test
    public void championsOpensSquadScreenForNonSubscriber() {
        Main2Activity a = Home.launch();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsSquadFragment);
    }

    @Test
    public void championsForSubscriberShowsRanksAndLeaderboards() {
        Main2Activity a = OnlineSteps.launchSubscriber();
        assertTrue(a.isSignedIn());
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsFragment);
        Home.click(a, R.id.leaderboards_button);
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsMenuFragment);
        // Top 100 players, then the daily top 100 clans.
        a.getCurrentFragment().getView().findViewById(R.id.button1).performClick();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ChampionsTop100Fragment);
        a.onBackPressed();
        Home.idle();
        a.getCurrentFragment().getView().findViewById(R.id.button4).performClick();
        Home.idle();
        assertTrue(String.valueOf(a.getCurrentFragment()), a.getCurrentFragment() instanceof ClansTop100Fragment);
    }

    @Test
    public void championsSignedOutShowsSignInDialogOnly() {
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.signOut(a);
        Fragment before = a.getCurrentFragment();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertEquals(before, a.getCurrentFragment());
    }

    @Test
    public void championsPlayWithIncompleteSquadOnlyClosesTheDialog() {
        Main2Activity a = Home.launch();
        OnlineSteps.tapInTab(a, R.id.button4, OnlineMenuFragment.class, R.id.menu_draft_challenges);
        Fragment squadPage = a.getCurrentFragment();
        assertTrue(squadPage instanceof ChampionsSquadFragment);
        squadPage.getView().findViewById(R.id.action_button).performClick();
        Home.idle();
        Fragment dialog = OnlineSteps.find(a.getSupportFragmentManager(), app.dialog.FullScreenDialog.class);
        android.widget.Button ok = dialog.getView().findViewById(R.id.ok_button);
        // The starter squad does not meet the requirements: the button is a plain OK, not "match online".
        assertEquals(a.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        Home.idle();
        assertEquals(squadPage, a.getCurrentFragment());
    }
}

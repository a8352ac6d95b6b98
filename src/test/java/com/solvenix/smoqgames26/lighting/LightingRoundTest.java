/*
 * Checks the lightning-round screen reached from the Offline menu's draft-challenges entry, whose
 * content comes from LightingRoundPresenter's static currentRound. With no round set, the screen
 * shows the no-round message. With a round holding one silver pack of count 1, buying it charges
 * coins and records the sale in LightingRoundStorage. After that purchase, the presenter has no
 * packs left to offer.
 */
package com.solvenix.smoqgames26.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.cards.PackTag;
import app.lighting.LightingRoundStorage;
import app.menu.OfflineMenuFragment;
import packs.PackTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LightingRoundTest {
    @After
    public void clearRound() {
        // currentRound is static, so it outlives a single test. Clearing it keeps a round set by
        // one test from appearing in the next, such as the no-round case.
        LightingRoundPresenter.currentRound = null;
    }

    /**
     * Both taps idle the main looper, so the screen is fully shown when this returns.
     */
    private static void open(Main2Activity a) {
        Home.click(a, R.id.button2);
        PackTestSupport.tap(PackTestSupport.page(a, OfflineMenuFragment.class), R.id.menu_draft_challenges);
    }

    @Test
    public void withoutARoundTheServerAnswerIsShown() {
        Main2Activity a = Home.launch();
        open(a);
        TextView info = PackTestSupport.top(a).findViewById(R.id.no_lighting_round_text);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("No lightning round right now.", info.getText().toString());
    }

    @Test
    public void aRoundPackSellsUpToItsCount() {
        Main2Activity a = Home.launch();
        LightingRoundPresenter.LightingRoundState round = new LightingRoundPresenter.LightingRoundState();
        round.roundId = "round-1";
        // Starting the round now, with 3600 remaining, keeps it active for the whole test.
        round.startTime = LightingRoundPresenter.elapsedSeconds();
        round.remaining = 3600;
        round.packs = new ArrayList<>();
        LightingRoundPack silver = new LightingRoundPack();
        silver.pack = PackTag.SILVER.getKey();
        // A count of 1 means the single purchase below uses up the pack.
        silver.count = 1;
        round.packs.add(silver);
        LightingRoundPresenter.currentRound = round;

        open(a);
        RecyclerView list = PackTestSupport.top(a).findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        long coins = a.getCoinsAmount();
        list.getChildAt(0).performClick();
        Home.idle();
        PackTestSupport.tap(PackTestSupport.dialog(a), R.id.ok_button);
        // Confirming the dialog must take exactly 2000 coins from the balance read before the tap.
        assertEquals(coins - 2000, a.getCoinsAmount());
        // The sale is counted per round id and pack key. With the count reached, a new presenter
        // offers no packs.
        assertEquals(1, new LightingRoundStorage(a).getCount("round-1", silver.pack));
        assertTrue(new LightingRoundPresenter(a).getPacks().isEmpty());
    }
}

package com.solvenix.smoqgames26.match;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Random;

import org.junit.Test;

/** Which level cup matches go on to extra time and a shootout, with the cup's settings. */
public class ChangeableMatchMinuteMakerTest {

    private static ChangeableMatchMinuteMaker levelMatch(boolean extraTimeEnabled, Integer homeBonus, Integer awayBonus) {
        return new ChangeableMatchMinuteMaker(null, null, new HashMap<>(), new HashMap<>(), new Random(1),
                extraTimeEnabled, homeBonus, awayBonus, true);
    }

    @Test
    public void onlyAMatchThatNeedsAWinnerGoesToExtraTimeAndAShootout() {
        // League match (no first leg): a draw ends at 90'.
        assertFalse(levelMatch(true, null, null).hasExtraTime());
        assertFalse(levelMatch(true, null, null).isMatchOver(120));
        // Final: level at 90' goes on to 120' and the shootout.
        assertTrue(levelMatch(false, null, null).hasExtraTime());
        assertTrue(levelMatch(false, null, null).isMatchOver(120));
        // Second leg: level on aggregate goes on; a first-leg lead decides it at 90'.
        assertTrue(levelMatch(true, 1, 1).hasExtraTime());
        assertTrue(levelMatch(true, 1, 1).isMatchOver(120));
        assertFalse(levelMatch(true, 2, 1).hasExtraTime());
    }
}

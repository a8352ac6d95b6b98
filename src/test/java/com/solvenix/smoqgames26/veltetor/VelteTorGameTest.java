package com.solvenix.smoqgames26.veltetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VelteTorGameTest {

    // Options 0..13: the answer's letters A, B, C sit among decoys.
    private static final List<String> OPTIONS = Arrays.asList(
            "X", "A", "B", "C", "Y", "Z", "Q", "W", "E", "R", "T", "U", "A", "O");

    @Test
    public void lettersFillFreeSlotsSkippingSpacesAndOnlyTheRightSpellingFinishes() {
        VelteTorGame game = new VelteTorGame("AB C", OPTIONS);
        assertEquals(0, game.placeOption(0));   // X into slot 0 (wrong)
        assertEquals(-1, game.placeOption(0));  // an option is placed once
        assertEquals(1, game.placeOption(2));   // B
        assertEquals(3, game.placeOption(3));   // C: the space at 2 is skipped
        assertTrue(game.isFull());
        assertFalse(game.isFinished());
        assertEquals(-1, game.placeOption(1));  // no free slot left

        assertEquals(0, game.removeLetter(0));  // X goes back
        assertEquals(-1, game.removeLetter(0)); // slot already empty
        assertEquals(0, game.placeOption(1));   // A
        assertTrue(game.isFinished());
        assertEquals(-1, game.removeLetter(1)); // a solved puzzle is locked
    }

    @Test
    public void hintLocksTheRightLetterAndChangePlanDropsWrongOnes() {
        VelteTorGame game = new VelteTorGame("AB", OPTIONS);
        game.placeOption(0); // X in slot 0
        game.placeOption(2); // B in slot 1, right
        VelteTorGame.HintResult hint = game.giveHint();
        assertEquals(0, hint.slot);
        assertEquals("A", hint.letter);
        assertEquals(0, hint.previousOption);
        assertEquals(1, hint.optionIndex);
        assertTrue(game.isFinished());

        VelteTorGame other = new VelteTorGame("AB", OPTIONS);
        other.placeOption(0); // X
        other.placeOption(1); // A, needed but misplaced: it stays
        VelteTorGame.ChangePlan plan = other.buildChangePlan();
        assertEquals(Arrays.asList(0), plan.clearedSlots);
        // Every free option but one B is hidden; the spare A (12) too.
        assertEquals(12, plan.hiddenOptions.size());
        assertFalse(plan.hiddenOptions.contains(2));
        assertTrue(plan.hiddenOptions.contains(12));
        assertEquals(-1, other.placeOption(12));
    }
}

/*
 * Runs a quiz duel from GameState over the app's real player pool with a fixed seed, so every run
 * gets the same rounds. It answers five rounds correctly, checking that each round offers four
 * distinct choices and that in rating rounds the right choice has the strictly highest value. It
 * then loses balls through a wrong pick, a timeout and another wrong pick until the game ends.
 */
package duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvenix.smoqgames26.app.OpenPackApplication;

import java.util.HashSet;
import java.util.Random;

import app.data.Card;
import app.data.CardCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

    @Test
    public void duelScoresRightAnswersAndEndsAfterThreeMisses() {
        CardCollection pool = ((OpenPackApplication) RuntimeEnvironment.getApplication()).getGameData().getPlayerPool();
        GameState game = new GameState(pool, new Random(42));
        for (int i = 0; i < 5; i++) {
            DuelRound round = game.getCurrentRound();
            assertEquals(4, round.questions.size());
            assertEquals(4, new HashSet<>(round.questions).size());
            if (!round.type.shouldShowAttributes()) {
                // Rating questions: the answer is the unique highest value.
                int best = round.type.getAttributeOverall((Card) round.questions.get(round.correctIndex));
                for (int k = 0; k < 4; k++) {
                    if (k != round.correctIndex) {
                        assertTrue(round.type.getAttributeOverall((Card) round.questions.get(k)) < best);
                    }
                }
            }
            assertTrue(game.selectBall(round.correctIndex));
        }
        assertEquals(5, game.getScore());
        // After five right answers three balls remain.
        assertEquals(3, game.getRoundsLeft());

        // (correctIndex + 1) % 4 is always a different choice; for example, a correct index of 3
        // gives 0.
        assertFalse(game.selectBall((game.getCurrentRound().correctIndex + 1) % 4));
        game.nextRound(); // a timeout costs a ball too
        // One wrong pick and one timeout bring the balls left from 3 to 1.
        assertEquals(1, game.getRoundsLeft());
        assertFalse(game.isGameOver());
        assertFalse(game.selectBall((game.getCurrentRound().correctIndex + 1) % 4));
        // The next miss ends the game, and the score stays at 5 because misses add nothing.
        assertTrue(game.isGameOver());
        assertEquals(5, game.getScore());
    }
}

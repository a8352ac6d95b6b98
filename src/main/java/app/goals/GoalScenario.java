package app.goals;

import android.content.Context;

import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;

import java.util.Random;

/**
 * One goal animation the library can play.
 */
public interface GoalScenario {
    MatchGoalType getGoalType();

    MatchResult createResult(Context context, Random random, boolean flippedGame);
}

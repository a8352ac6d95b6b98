package app.goals;

import android.content.Context;

import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;

import java.util.List;
import java.util.Random;

/**
 * A scripted goal animation read from an asset: the shirt numbers of both lineups in script order,
 * the scorer and assistant numbers, the pass and dribble lines, its length in frames, the ball's
 * targets, and the players who fall and who foul. Only its goal type is kept.
 */
public class GoalConfig implements GoalScenario {
    public final MatchGoalType type;

    public GoalConfig(MatchGoalType type, String assetName, List<Integer> homeNumbers, List<Integer> awayNumbers,
                      int scorerNumber, int assistNumber, List<Segment> passingLines, List<Segment> dribblingLines,
                      boolean mirrorable, int frameCount, List<ShotSpec> shots, List<Integer> fallNumbers,
                      List<Integer> foulNumbers) {
        this.type = type;
    }

    @Override
    public MatchGoalType getGoalType() {
        return type;
    }

    @Override
    public MatchResult createResult(Context context, Random random, boolean flippedGame) {
        return new MatchResult(this, flippedGame);
    }
}

package app.goals;

import android.content.Context;

import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;

import java.util.List;
import java.util.Random;

/**
 * A scripted goal animation read from an asset: the shirt numbers of both lineups in script order,
 * the scorer and assistant numbers, the pass and dribble lines, its length in frames, the ball's
 * targets, and the players who fall and who foul. A mirrorable script may be shown either way
 * round.
 */
public class GoalConfig implements GoalScenario {
    public final MatchGoalType type;
    public final String assetName;
    public final List<Integer> homeNumbers;
    public final List<Integer> awayNumbers;
    public final int scorerNumber;
    public final int assistNumber;
    public final List<Segment> passingLines;
    public final List<Segment> dribblingLines;
    public final boolean mirrorable;
    public final int frameCount;
    public final List<ShotSpec> shots;
    public final List<Integer> fallNumbers;
    public final List<Integer> foulNumbers;

    public GoalConfig(MatchGoalType type, String assetName, List<Integer> homeNumbers, List<Integer> awayNumbers,
                      int scorerNumber, int assistNumber, List<Segment> passingLines, List<Segment> dribblingLines,
                      boolean mirrorable, int frameCount, List<ShotSpec> shots, List<Integer> fallNumbers,
                      List<Integer> foulNumbers) {
        this.type = type;
        this.assetName = assetName;
        this.homeNumbers = homeNumbers;
        this.awayNumbers = awayNumbers;
        this.scorerNumber = scorerNumber;
        this.assistNumber = assistNumber;
        this.passingLines = passingLines;
        this.dribblingLines = dribblingLines;
        this.mirrorable = mirrorable;
        this.frameCount = frameCount;
        this.shots = shots;
        this.fallNumbers = fallNumbers;
        this.foulNumbers = foulNumbers;
    }

    @Override
    public MatchGoalType getGoalType() {
        return type;
    }

    /**
     * A mirrorable script is mirrored half of the time.
     */
    @Override
    public MatchResult createResult(Context context, Random random, boolean flippedGame) {
        return new MatchResult(this, mirrorable && random.nextBoolean(), flippedGame);
    }
}

/*
 * A fixed ACTION goal script: both lineups numbered 1 to 11, scorer 9, assist 10, one pass and one
 * dribble line, 150 frames and one shot at the end. GoalConfig stores only the goal type, so the
 * rest is not kept.
 */
package app.goals;

import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A solo run through the middle that ends in a low shot.
 */
public class ScriptedGoal extends GoalConfig {

    public ScriptedGoal() {
        super(MatchGoalType.ACTION, "goal_run.smoq",
                Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11),
                9, 10, Arrays.asList(new Segment(new Point2(0.6f, 0.5f), new Point2(0.55f, 0.2f))), Arrays.asList(new Segment(new Point2(0.5f, 0.5f), new Point2(0.5f, 0.85f))),
                true, 150, Arrays.asList(new ShotSpec(10000, 0.7f, 0.02f, 0f)), new ArrayList<Integer>(), new ArrayList<Integer>());
    }
}

/*
 * Configures a penalty scenario through the GoalConfig constructor with the goal_penalty.smoq
 * asset, the numbers 1 to 11 for both lists, one short vertical segment at x 0.5, the values 9, 1,
 * false and 90, and its own single shot spec.
 */
package app.goals;

import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A kick from the penalty spot; only the taker and the keeper move.
 */
public class TutorialGoal extends GoalConfig {

    public TutorialGoal() {
        super(MatchGoalType.PENALTY, "goal_penalty.smoq",
                Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11),
                9, 1, Arrays.asList(new Segment(new Point2(0.5f, 0.8f), new Point2(0.5f, 0.9f))), new ArrayList<Segment>(),
                false, 90, Arrays.asList(new ShotSpec(10000, 0.4f, 0.05f, 0f)), new ArrayList<Integer>(), new ArrayList<Integer>());
    }
}

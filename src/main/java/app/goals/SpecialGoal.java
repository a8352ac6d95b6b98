/*
 * Configures a corner scenario entirely through the GoalConfig constructor, passing the
 * goal_corner.smoq asset, the numbers 1 to 11 for both lists, one segment from (1, 1) to (0.55,
 * 0.92), one shot spec and three empty lists.
 */
package app.goals;

import com.solvenix.smoqgames26.simulation.engine.MatchGoalType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A corner from the right, headed in at the near post.
 */
public class SpecialGoal extends GoalConfig {

    public SpecialGoal() {
        super(MatchGoalType.CORNER, "goal_corner.smoq",
                Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11),
                5, 7, Arrays.asList(new Segment(new Point2(1f, 1f), new Point2(0.55f, 0.92f))), new ArrayList<Segment>(),
                true, 120, Arrays.asList(new ShotSpec(10000, 0.3f, 0.2f, 0f)), new ArrayList<Integer>(), new ArrayList<Integer>());
    }
}

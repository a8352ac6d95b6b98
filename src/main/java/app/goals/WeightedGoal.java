package app.goals;

/**
 * A scenario and how often the library picks it relative to the others of its type.
 */
public class WeightedGoal {
    public final int weight;
    public final GoalScenario scenario;

    public WeightedGoal(int weight, GoalScenario scenario) {
        this.weight = weight;
        this.scenario = scenario;
    }
}

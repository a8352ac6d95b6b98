package h5;

import app.core.MainActivity;
import app.objectives.MatchEvent;

import com.solvenix.smoqgames26.renraNex.RenraNexTasks;
import com.solvenix.smoqgames26.seasonsobjectives.events.MatchType;

/**
 * Task progress from goals: the goals scored in a match of the type, 0 for other matches.
 */
public class MatchGoalsProgress implements RenraNexTasks.ProgressProvider {
    private final MatchType matchType;

    public MatchGoalsProgress(MatchType matchType) {
        this.matchType = matchType;
    }

    @Override
    public int computeProgress(MainActivity mainActivity, MatchEvent event) {
        if (event == null || event.matchType != matchType) {
            return 0;
        }
        return event.matchStats.homeGoals;
    }
}

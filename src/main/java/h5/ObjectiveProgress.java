package h5;

import app.core.MainActivity;
import app.objectives.MatchEvent;

import com.solvenix.smoqgames26.renraNex.RenraNexTasks;

/**
 * Progress of a task that advances by one each time its objective is reported.
 */
public class ObjectiveProgress implements RenraNexTasks.ProgressProvider {

    @Override
    public int computeProgress(MainActivity mainActivity, MatchEvent event) {
        return 1;
    }
}

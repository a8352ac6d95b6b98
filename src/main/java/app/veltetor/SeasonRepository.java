package app.veltetor;

import com.solvenix.smoqgames26.veltetor.Achievement;

import java.util.List;
import java.util.Set;

import app.core.MainActivity;
import app.progress.CardFactory;
import app.progress.RewardStore;

/**
 * Builds the levels of the which-team quiz from the reward tiers and the stored answers. A tier's
 * toUnlock is a total of solved puzzles, so a level still needs that total minus what the levels
 * before it have solved.
 */
public abstract class SeasonRepository {

    public static List<Achievement> getLevels(MainActivity activity) {
        List<Achievement> levels = LevelFactory.createLevels();
        CardFactory progress = new CardFactory(activity);
        Set<Integer> collected = new RewardStore(activity).getCollected();
        int solvedBefore = 0;
        for (int i = 0; i < levels.size(); i++) {
            Achievement level = levels.get(i);
            level.progress = progress.getSolvedIndices(i).size();
            level.rewardCollected = level.rewardCollected || collected.contains(i);
            level.toUnlock = Math.max(0, level.toUnlock - solvedBefore);
            solvedBefore += level.progress;
        }
        return levels;
    }
}

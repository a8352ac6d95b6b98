package com.solvenix.smoqgames26.veltetor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.core.MainActivity;
import app.progress.EarnedChallengeManager;
import app.progress.SetStorage;
import app.veltetor.LevelFactory;

/**
 * Builds the levels of the logo quiz, one per catalog page of 30 logos. A level opens once 20
 * logos of the level before it are solved; a completed level is celebrated once.
 */
public abstract class ChatMessage {
    private static final int LOGOS_PER_LEVEL = 30;
    private static final int SOLVED_TO_OPEN_NEXT = 20;

    public static List<Achievement> getAchievements(MainActivity activity) {
        List rewards = LevelFactory.createLevels();
        SetStorage setStorage = new SetStorage(activity);
        Set<Integer> earned = new EarnedChallengeManager(activity).getEarned();
        List<Achievement> levels = new ArrayList<>();
        int previousProgress = SOLVED_TO_OPEN_NEXT;
        for (int season = 0; season < LogoCatalog.getPageCount(); season++) {
            Achievement level = new Achievement();
            level.progress = setStorage.load(season).size();
            level.challengesToUnlock = Math.max(0, SOLVED_TO_OPEN_NEXT - previousProgress);
            level.reward = ((Achievement) rewards.get(Math.min(season, rewards.size() - 1))).reward;
            level.celebrated = level.progress < LOGOS_PER_LEVEL || earned.contains(season);
            levels.add(level);
            previousProgress = level.challengesToUnlock > 0 ? 0 : level.progress;
        }
        return levels;
    }

    public static List<Achievement> buildLevels(MainActivity activity) {
        return getAchievements(activity);
    }
}

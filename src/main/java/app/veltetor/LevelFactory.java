/*
 * Builds a fixed list of four reward levels, each carrying a pack reward: the first starts with
 * its reward already collected, and the rest need 4, 9 and 18 to unlock. Each call makes new
 * Achievement objects, so changes a caller makes to one list do not reach lists from later calls.
 */
package app.veltetor;

import java.util.ArrayList;
import java.util.List;

import app.cards.PackTag;
import game.reward.ItemReward;

import com.solvenix.smoqgames26.veltetor.Achievement;

public abstract class LevelFactory {

    public static List createLevels() {
        List<Achievement> result = new ArrayList<>();

        Achievement level;

        level = new Achievement();
        level.rewardCollected = true;
        level.reward = new ItemReward(PackTag.PLUS_81);
        result.add(level);

        level = new Achievement();
        level.toUnlock = 4;
        level.reward = new ItemReward(PackTag.PLUS_82);
        result.add(level);

        level = new Achievement();
        level.toUnlock = 9;
        level.reward = new ItemReward(PackTag.PLUS_83);
        result.add(level);

        level = new Achievement();
        level.toUnlock = 18;
        level.reward = new ItemReward(PackTag.PLUS_84);
        result.add(level);

        return result;
    }

}

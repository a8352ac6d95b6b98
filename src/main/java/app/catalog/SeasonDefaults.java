/*
 * Builds the fixed level table: four levels, each rewarding a different pack. The first starts
 * claimed and sets no requirement, while the others need 5, 14 and 23 solved puzzles in total.
 * SeasonLevels later turns these totals into what each level still needs.
 */
package app.catalog;

import com.solvenix.smoqgames26.veltetor.LogoLevel;

import app.cards.PackTag;
import game.reward.ItemReward;

import java.util.ArrayList;
import java.util.List;

public abstract class SeasonDefaults {
    public static List<LogoLevel> createDefaults() {
        List<LogoLevel> levels = new ArrayList<>();

        LogoLevel level = new LogoLevel();
        level.claimed = true;

        level.reward = new ItemReward(PackTag.PLUS_81);

        levels.add(level);

        level = new LogoLevel();
        level.requiredCount = 5;
        level.reward = new ItemReward(PackTag.PLUS_82);

        levels.add(level);

        level = new LogoLevel();
        level.requiredCount = 14;
        level.reward = new ItemReward(PackTag.PLUS_83);

        levels.add(level);


        level = new LogoLevel();
        level.requiredCount = 23;
        level.reward = new ItemReward(PackTag.PLUS_84);

        levels.add(level);

        return levels;
    }
}

/*
 * Produces the three SeasonObjectives for a day number. getObjectives maps slot i of day d to kind
 * (d*3+i) % 6, so even days get kinds 0 to 2 and odd days get kinds 3 to 5. create turns each kind
 * into an objective with a 1000-coin reward, texts from the StringLookup and its condition.
 */
package com.solvenix.smoqgames26.seasonsobjectives.model;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.core.CoinChangeReason;
import app.objectives.ConditionScore;
import app.objectives.ObjectiveConditions;
import app.relocators.FriendlyRelocator;
import app.sbc.StringLookup;
import app.seasons.SeasonObjective;
import game.reward.CoinReward;
import tasks.QuizTask;

/**
 * Builds the daily objectives: three per day, taken in turn from a fixed pool, so consecutive
 * days get different ones. Ids carry the day, so each day's progress starts from zero.
 */
public class DailyObjectivesDao {
    /**
     * The three-per-day sets alternate only while POOL_SIZE is twice PER_DAY.
     */
    private static final int PER_DAY = 3;
    private static final int POOL_SIZE = 6;

    private final StringLookup context;

    public DailyObjectivesDao(StringLookup context) {
        this.context = context;
    }

    public List getObjectives(int day) {
        List result = new ArrayList();
        for (int i = 0; i < PER_DAY; i++) {
            // A negative day gives a negative remainder: day -1 yields -3, -2 and -1, and all
            // three fall to the default quiz case.
            result.add(create(day, (day * PER_DAY + i) % POOL_SIZE));
        }
        return result;
    }

    private SeasonObjective create(int day, int kind) {
        // Day 7, kind 4 gives "DAILY_I7_4".
        String id = "DAILY_I" + day + "_" + kind;
        // Each objective gets its own reward object: 1000 coins with reason SEASONS.
        CoinReward reward = new CoinReward(1000, CoinChangeReason.SEASONS);
        switch (kind) {
            case 0:
                // The number after the reward, here 3, is the count the condition must reach; the
                // same number is put into the description.
                return new SeasonObjective(id, 1000, context.format(R.string.season_forward_goals), reward, 3,
                        context.format(R.string.season_forward_goals_desc, 3), ObjectiveConditions::countStrikerGoals, null);
            case 1:
                return new SeasonObjective(id, 1000, context.format(R.string.season_midfielder_goals), reward, 2,
                        context.format(R.string.season_midfielder_goals_desc, 2), ObjectiveConditions::countMidfielderGoals, null);
            case 2:
                return new SeasonObjective(id, 1000, context.format(R.string.season_defender_goals), reward, 1,
                        context.format(R.string.season_defender_goals_desc, 1), ObjectiveConditions::countDefenderGoals, null);
            case 3:
                return new SeasonObjective(id, 1000, context.format(R.string.season_winger_goals), reward, 2,
                        context.format(R.string.season_winger_goals_desc, 2), ObjectiveConditions::hasWingerGoal, null);
            case 4:
                // The count is wrapped in ConditionScore and a FriendlyRelocator is passed, while
                // the goal kinds pass null.
                return new SeasonObjective(id, 1000, context.format(R.string.season_silver_selection), reward, 1,
                        context.format(R.string.season_silver_selection_desc, 1),
                        new ConditionScore(ObjectiveConditions::countSilverCards), new FriendlyRelocator());
            // Covers kind 5 and any other value, including negative ones.
            default:
                return new SeasonObjective(id, 1000, context.format(R.string.season_quiz), reward, 1,
                        context.format(R.string.season_quiz_desc, 10), ObjectiveConditions::isTenEvent, new QuizTask());
        }
    }
}

/*
 * Plain data holder for one leaderboard row: a name, a score and a badge id.
 */
package com.solvenix.smoqgames26.predictor;

public class PredictorLeaderboardItem  {

    public String name;
    public int score;
    public int badgeId;

}

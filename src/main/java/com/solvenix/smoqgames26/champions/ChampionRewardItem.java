/*
 * Holds one reward row: a win count and three rewards set at construction, plus a display name and
 * icon that callers fill in afterwards.
 */
package com.solvenix.smoqgames26.champions;

import android.graphics.drawable.Drawable;

import game.reward.Reward;

public class ChampionRewardItem {
    public int wins;
    public Reward rewardOne;
    public Reward rewardTwo;
    public Reward rewardThree;

    public String name;
    public Drawable icon;

    public ChampionRewardItem(int wins, Reward rewardOne, Reward rewardTwo, Reward rewardThree) {
        this.wins = wins;
        this.rewardOne = rewardOne;
        this.rewardTwo = rewardTwo;
        this.rewardThree = rewardThree;
    }
}

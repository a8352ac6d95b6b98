package com.solvenix.smoqgames26.seasonsobjectives;

import android.view.ViewGroup;

import app.core.MainActivity;
import game.reward.Reward;

/**
 * One level's row: two rewards, each with its own claimed flag (premiumClaimed for the first,
 * claimed for the second). The matching reward must be
 * non-null before bindFirst or bindSecond is called.
 */
public class SeasonRewardRow {
    Reward second;
    Reward first;
    int level;
    boolean premiumClaimed;
    boolean claimed;
    boolean reached;

    public SeasonRewardRow(int level, Reward reward, Reward reward2) {
        this.level = level;
        this.first = reward;
        this.second = reward2;
    }

    public void bindFirst(MainActivity activity, ViewGroup rewardContainer, boolean flag) {
        first.show(activity, rewardContainer, flag);
    }

    public void bindSecond(MainActivity activity, ViewGroup rewardContainer, boolean flag) {
        second.show(activity, rewardContainer, flag);
    }
}

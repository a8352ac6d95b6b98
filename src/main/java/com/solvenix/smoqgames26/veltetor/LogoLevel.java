package com.solvenix.smoqgames26.veltetor;

import game.reward.Reward;

/**
 * State of one level of the transfers quiz: solved puzzles still needed before it opens, its
 * reward and whether that reward was claimed, and its solved counts.
 */
public class LogoLevel {
    public int requiredCount;
    public Reward reward;
    public boolean claimed;
    public int solvedCount;
    public int completedCount;
}

package com.solvenix.smoqgames26.veltetor;

import game.reward.Reward;

/**
 * State of one quiz level: how many of its puzzles are solved, how many more solved puzzles it
 * needs before it opens, and its reward.
 */
public class Achievement {
    /** Solved puzzles still needed before this level opens; 0 when open. */
    public int toUnlock;
    /** Puzzles of this level solved so far. */
    public int progress;
    public Reward reward;
    /** Solved puzzles of the level before still needed before this level opens; 0 when open. */
    public int challengesToUnlock;
    public boolean rewardCollected;
    /** False only for a completed level whose completion was not yet celebrated. */
    public boolean celebrated = true;
}

/*
 * Task type and its progress count and total, plus level, max level and a next-task-tomorrow flag.
 */
package com.solvenix.smoqgames26.tradeLvl;

public class TradeLevelResult {

    public TradeLevelTaskType tradeLevelTaskType;
    public int taskCount;
    public int taskTotal;

    public int level;

    public boolean nextTaskTomorrow;

    public int maxLevel;


}

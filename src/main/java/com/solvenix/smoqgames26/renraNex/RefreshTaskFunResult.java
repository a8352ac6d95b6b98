package com.solvenix.smoqgames26.renraNex;

/**
 * Answer of canRefreshTasks: res 1 when new tasks may be drawn, and the number of tasks finished
 * today.
 */
public class RefreshTaskFunResult {
    public int res;
    public int count;
}

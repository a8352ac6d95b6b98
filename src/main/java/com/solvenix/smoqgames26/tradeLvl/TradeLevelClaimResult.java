/*
 * Level and max level, plus a result that may be null.
 */
package com.solvenix.smoqgames26.tradeLvl;

public class TradeLevelClaimResult {

    public int level;
    public int maxLevel;
    public Integer result;
}

package com.solvenix.smoqgames26.seasonsobjectives.events;

/**
 * Kind of match reported to objectives and evolutions.
 */
public enum MatchType {
    FRIENDLY,
    TOURNAMENT,
    DRAFT_OFFLINE,
    FUT_CHAMPIONS_ONLINE
}

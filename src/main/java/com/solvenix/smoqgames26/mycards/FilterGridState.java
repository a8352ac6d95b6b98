package com.solvenix.smoqgames26.mycards;

/**
 * Which filter grid is open in the my-cards filter panel; EMPTY when none is.
 */
public enum FilterGridState {
    EMPTY,
    POSITIONS,
    OVERALLS,
    CARDS,
    NATIONS,
    LEAGUES,
    CLUBS
}

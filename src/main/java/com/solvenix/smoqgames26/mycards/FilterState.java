package com.solvenix.smoqgames26.mycards;

/**
 * Whether a filter cell has a value chosen.
 */
public enum FilterState {
    EMPTY,
    CHOSEN
}

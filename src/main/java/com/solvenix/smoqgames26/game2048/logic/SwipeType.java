/*
 * The four swipe directions a move in the 2048 game can take.
 */
package com.solvenix.smoqgames26.game2048.logic;

public enum SwipeType {
    SWIPE_UP,
    SWIPE_DOWN,
    SWIPE_LEFT,
    SWIPE_RIGHT
}

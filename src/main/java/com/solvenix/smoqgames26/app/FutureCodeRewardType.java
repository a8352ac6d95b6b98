/*
 * Names the two reward kinds a code can carry: a pack or coins.
 */
package com.solvenix.smoqgames26.app;

public enum FutureCodeRewardType {
    PACK, COINS
}

/*
 * Wraps an array of reaction entries as a single payload.
 */
package com.solvenix.smoqgames26.clans;

public class ReactionsListData {
    public ReactionOnListData[] reactions;
}

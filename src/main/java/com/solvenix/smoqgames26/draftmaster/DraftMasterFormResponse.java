/*
 * Plain holder of an Elo rating and a form value, both 0 until set.
 */
package com.solvenix.smoqgames26.draftmaster;

public class DraftMasterFormResponse {
    public int eloRating;
    public int form;
}

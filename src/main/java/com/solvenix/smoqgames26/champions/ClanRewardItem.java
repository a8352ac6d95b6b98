/*
 * Holds one clan reward row: rank and points set at construction, plus a name and icon filled in
 * later for display.
 */
package com.solvenix.smoqgames26.champions;

import android.graphics.drawable.Drawable;

public class ClanRewardItem {
    public int rank;
    public int points;


    public String name;
    public Drawable icon;

    public ClanRewardItem(int rank, int points) {
        this.rank = rank;
        this.points = points;
    }
}

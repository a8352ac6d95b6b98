/*
 * Lists the kit part types, each with the view ids it is drawn into, how many colors it takes, and
 * its title string resource. CustomKit packs kits in declaration order, one part byte per type and
 * getColorsNum color bytes per type. Reordering or inserting values would therefore change what
 * stored kits decode to.
 */
package com.solvenix.smoqgames26.kitcreator;

import com.smoqgames.smoqgames26.R;

import java.util.Arrays;
import java.util.List;

public enum KitPartType {
    PATTERN(Arrays.asList(R.id.kit_pattern), 1, R.string.pattern1),
    PATTERN2(Arrays.asList(R.id.kit_pattern2), 1, R.string.pattern2),
    PATTERN3(Arrays.asList(R.id.kit_pattern3), 1, R.string.pattern3),
    /**
     * COLLAR is drawn into three views and takes two of the color slots.
     */
    COLLAR(Arrays.asList(R.id.layer1, R.id.layer2, R.id.layer3), 2, R.string.collar),
    /**
     * SPONSOR takes no colors, so it uses no color byte when a kit is packed.
     */
    SPONSOR(Arrays.asList(R.id.kit_sponsor), 0, R.string.sponsor),
    /**
     * BACKGROUND has 0 as its title id rather than a string resource.
     */
    BACKGROUND(Arrays.asList(R.id.kit_background), 1, 0);

    private List<Integer> viewsIds;
    private int colorsNum;
    private int titleId;

    KitPartType(List<Integer> viewsIds, int colorsNum, int titleId) {
        this.colorsNum = colorsNum;
        this.viewsIds = viewsIds;
        this.titleId = titleId;
    }

    public int getColorsNum() {
        return colorsNum;
    }

    public int getTitleId() {
        return titleId;
    }

    public List<Integer> getViewsIds() {
        return viewsIds;
    }
}

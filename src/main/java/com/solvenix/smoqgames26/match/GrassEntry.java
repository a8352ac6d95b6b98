/*
 * Describes one grass pattern by its drawable and label resource ids, plus whether lines are
 * drawn; the two-argument constructor turns lines on.
 */
package com.solvenix.smoqgames26.match;

public class GrassEntry {
    int drawableId;
    boolean hasLines;
    int labelId;

    public GrassEntry(int drawableId, int labelId) {
        this.drawableId = drawableId;
        this.labelId = labelId;
        this.hasLines = true;
    }

    public GrassEntry(int drawableId, int labelId, boolean hasLines) {
        this.drawableId = drawableId;
        this.labelId = labelId;
        this.hasLines = hasLines;
    }
}

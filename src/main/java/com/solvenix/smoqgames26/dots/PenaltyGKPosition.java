/*
 * Three goalkeeper end points at x 0.45, 0.5 and 0.55, the same x values as the ball's bottom
 * positions, with ids 0 to 2.
 */
package com.solvenix.smoqgames26.dots;

import app.goals.Point2;

public enum PenaltyGKPosition {
    LEFT(new Point2(0.45f, 0.005f), 0),
    MIDDlE(new Point2(0.5f, 0.005f), 1),
    RIGHT(new Point2(0.55f, 0.005f), 2);

    public int id;

    public Point2 endPos;

    PenaltyGKPosition(Point2 endPos, int id) {
        this.id = id;
        this.endPos = endPos;
    }
}

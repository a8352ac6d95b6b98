/*
 * Five ball end positions as Vector3 points, with ids 0 to 4 in declaration order. The two OUT
 * entries lie outside x 0.45 to 0.55 and at y -0.1.
 */
package com.solvenix.smoqgames26.dots;

import app.goals.Vector3;

public enum PenaltyBallPosition {
    LEFT_BOTTOM(new Vector3( 0.45f, 0,0), 0),
    MIDDlE_BOTTOM(new Vector3( 0.5f, 0,0), 1),
    RIGHT_BOTTOM(new Vector3(0.55f, 0,0), 2),
    RIGHT_OUT(new Vector3(0.6f, -0.1f,0), 3),
    LEFT_OUT(new Vector3(0.4f, -0.1f,0), 4);

    public int id;

    public Vector3 endPos;

    PenaltyBallPosition(Vector3 endPos, int id) {
        this.id = id;
        this.endPos = endPos;
    }
}

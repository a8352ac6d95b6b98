/*
 * Groups the position codes into four RenraNex position classes with ids 0 to 3.
 * getPositionFromNum maps a stored id back to a constant, and falls back to GOALKEEPER for any id
 * it does not know. Each constant's position list is fixed-size from Arrays.asList, so adding to
 * it throws.
 */
package com.solvenix.smoqgames26.renraNex;

import java.util.Arrays;
import java.util.List;

public enum RenraNexPosition {

    GOALKEEPER(Arrays.asList("GK"), 0 ),
    DEFENDER(Arrays.asList("CB", "LB", "RB"),1),
    MIDFIELD(Arrays.asList("CM", "CAM", "CDM", "LM", "RM"),2),
    STRIKER(Arrays.asList("ST", "RW", "LW"),3);

    private List<String> positions;

    /**
     * Public and stored separately from ordinal, though the two currently match.
     */
    public int id;

    RenraNexPosition(List<String> positions, int id) {
        this.id = id;
        this.positions = positions;
    }

    public List<String> getPositions() {
        return positions;
    }

    /**
     * For example, 2 gives MIDFIELD, while 9 or -1 fall through to GOALKEEPER.
     */
    public static RenraNexPosition getPositionFromNum(int positionNumber) {
        // values() returns a new array copy on each call, and this loop calls it up to three times
        // per iteration.
        for (int i = 0; i < RenraNexPosition.values().length; i++) {
            if (RenraNexPosition.values()[i].id == positionNumber) {
                return RenraNexPosition.values()[i];
            }
        }

        return GOALKEEPER;
    }
}

/*
 * Describes one stat increase granted by an evolution level: a point amount, the stat it targets
 * and an optional ceiling. addPoints applies the increase to a current value, and getDescription
 * renders it as a short label.
 */
package com.solvenix.smoqgames26.evolutions;

import android.app.Activity;

import app.ui.ViewHelper;

public class EvolutionBonus {

    public EvolutionBonus(int points, EvolutionBonusType evolutionBonusType) {
        this(points, evolutionBonusType, null);
    }

    public EvolutionBonus(int points, EvolutionBonusType evolutionBonusType, Integer limit) {

        this.points = points;
        this.evolutionBonusType = evolutionBonusType;
        this.limit = limit;
    }

    public int points;

    public EvolutionBonusType evolutionBonusType;
    /**
     * A null limit means there is no ceiling and addPoints simply adds.
     */
    public Integer limit;

    /**
     * With limit 85: a start of 80 plus 3 gives 83; a start of 84 plus 3 gives 87, which is cut to
     * 85; a start of 90 is already above the limit and comes back unchanged as 90.
     */
    public int addPoints(int lastPoints) {
        if (limit == null || limit >= lastPoints) {
            int m = lastPoints + points;
            if (limit != null && limit < m) {
                //limit crossed
                m = limit;
            }
            return m;
        }
        return lastPoints;
    }


    public String getDescription(Activity avt, boolean isGoalkeeper) {
        new ViewHelper(avt);
        if (evolutionBonusType == null) {
            throw new RuntimeException("evolutionBonusType==null");
        }

        String limitTex = "";
        if (limit != null) {
            limitTex = "| " + limit + " ";
        }
        // With points 3 and limit 85 the text reads "+3| 85  " followed by the short name; without
        // a limit it reads "+3 " and the name.
        String text = "+" + points + limitTex + " " +  avt.getString(isGoalkeeper?evolutionBonusType.getShortNameIdGk():evolutionBonusType.getShortNameId());
        return text;
    }


}

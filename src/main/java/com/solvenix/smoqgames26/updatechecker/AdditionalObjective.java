/*
 * Objective definition delivered inside update packs and collected by UpdateCheckerService into
 * its result list.
 */
package com.solvenix.smoqgames26.updatechecker;

public class AdditionalObjective {
    public String code;
    public String desc;
    public String name;
    public String pack;

    public String type;
    public Integer cardId;

    public int xp;
    public int count;
}

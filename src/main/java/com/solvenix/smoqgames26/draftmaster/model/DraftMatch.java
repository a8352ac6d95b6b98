/*
 * Field-only record of a draft match between two sides. Each per-side value is split into a field
 * ending in 1 and one ending in 2. Numbers default to 0, and lists and strings default to null.
 */
package com.solvenix.smoqgames26.draftmaster.model;

import java.util.List;

public class DraftMatch {
    public long startTime;
    public boolean finished;
    public String uid1;
    public String uid2;
    public String name1;
    public String name2;
    public int managerId1;
    public int managerId2;
    public int time1;
    public int time2;
    public String formation;
    public List<Integer> squad1;
    public List<Integer> squad2;
    public int eloRating1;
    public int eloRating2;
    public int badgeId1;
    public int badgeId2;
    public int overall1;
    public int overall2;
    public int form1;
    public int form2;

    public int newEloRating1;
    public int newEloRating2;

    public int newForm1;
    public int newForm2;

    public int seed;
}

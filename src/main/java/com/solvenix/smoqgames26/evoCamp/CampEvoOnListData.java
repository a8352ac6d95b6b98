/*
 * Plain record pairing a group id with a level number and a count of seconds.
 */
package com.solvenix.smoqgames26.evoCamp;

public class CampEvoOnListData {
    public int groupId;
    public int lvl;
    public int seconds;
}

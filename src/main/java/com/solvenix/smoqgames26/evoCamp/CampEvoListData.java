/*
 * Holds an array of group entries for the camp evolution list.
 */
package com.solvenix.smoqgames26.evoCamp;

public class CampEvoListData {

    public CampEvoOnListData[] groups;
}

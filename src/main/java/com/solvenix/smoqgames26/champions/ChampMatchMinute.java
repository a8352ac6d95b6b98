package com.solvenix.smoqgames26.champions;

/**
 * One event record of a Champions match document. type: 0 goal, 1 yellow card, 2 red card, 4 and
 * up an injury lasting type - 3 matches.
 */
public class ChampMatchMinute {
    public int minute;
    public int type;
    public int cardId;
    public boolean forFirstTeam;
}
